// Stand-in of the host platform: a run of text inside a tag.
package com.intellij.psi.xml;

public interface XmlText extends XmlElement {
  XmlText[] EMPTY_ARRAY = new XmlText[0];

  /** The text with entities and CDATA markers resolved. */
  String getValue();

  void setValue(String value);
}
