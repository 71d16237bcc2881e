// Stand-in of the host platform: a computation giving a value.
package com.intellij.openapi.util;

public interface Computable<T> {
  T compute();
}
