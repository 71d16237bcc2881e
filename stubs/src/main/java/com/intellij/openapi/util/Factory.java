// Stand-in of the host platform: a factory of objects.
package com.intellij.openapi.util;

public interface Factory<T> {
  T create();
}
