// Stand-in of the host platform: a visitor that returns false to stop.
package com.intellij.util;

public interface Processor<T> {
  boolean process(T t);
}
