// Stand-in of the host platform: a value computed on demand and kept until the PSI changes.
package com.intellij.psi.util;

public interface CachedValue<T> {
  T getValue();
}
