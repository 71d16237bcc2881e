// Stand-in of the host platform: a DOM element holding a converted text value.
package com.intellij.util.xml;

public interface GenericDomValue<T> extends DomElement, GenericValue<T> {
  void setStringValue(String value);

  void setValue(T value);

  Converter<T> getConverter();
}
