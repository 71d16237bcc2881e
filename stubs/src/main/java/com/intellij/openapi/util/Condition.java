// Stand-in of the host platform: a predicate.
package com.intellij.openapi.util;

public interface Condition<T> {
  boolean value(T t);
}
