// Stand-in of the host platform: array helpers.
package com.intellij.util;

import java.util.Arrays;
import java.util.Collection;

public class ArrayUtil {
  public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
  public static final String[] EMPTY_STRING_ARRAY = new String[0];

  public static <T> T[] append(T[] array, T element) {
    T[] result = Arrays.copyOf(array, array.length + 1);
    result[array.length] = element;
    return result;
  }

  public static Object[] toObjectArray(Collection<?> collection) {
    return collection.toArray();
  }

  public static String[] toStringArray(Collection<String> collection) {
    return collection.toArray(EMPTY_STRING_ARRAY);
  }
}
