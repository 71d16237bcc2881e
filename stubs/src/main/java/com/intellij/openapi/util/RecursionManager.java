// Stand-in of the host platform: guards computations against endless recursion.
package com.intellij.openapi.util;

import java.util.HashSet;
import java.util.Set;

public class RecursionManager {
  private static final ThreadLocal<Set<Object>> ourKeys = ThreadLocal.withInitial(HashSet::new);

  /**
   * The memoize argument is ignored here.
   */
  public static <T> T doPreventingRecursion(Object key, boolean memoize, Computable<T> computation) {
    if (!ourKeys.get().add(key)) return null;
    try {
      return computation.compute();
    }
    finally {
      ourKeys.get().remove(key);
    }
  }
}
