// Stand-in of the host platform: a value with a string form.
package com.intellij.util.xml;

public interface GenericValue<T> {
  String getStringValue();

  T getValue();
}
