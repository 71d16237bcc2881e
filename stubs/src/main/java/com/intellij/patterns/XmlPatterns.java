// Stand-in of the host platform: factory of XML element patterns.
package com.intellij.patterns;

public class XmlPatterns extends PlatformPatterns {
  public static XmlTagPattern.Capture xmlTag() {
    return new XmlTagPattern.Capture();
  }

  public static XmlAttributeValuePattern xmlAttributeValue() {
    return new XmlAttributeValuePattern();
  }
}
