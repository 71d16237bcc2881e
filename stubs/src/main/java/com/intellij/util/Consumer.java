// Stand-in of the host platform: receives values one by one.
package com.intellij.util;

public interface Consumer<T> {
  void consume(T t);
}
