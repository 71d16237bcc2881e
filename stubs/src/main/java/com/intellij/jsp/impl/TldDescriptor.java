// Stand-in of the host platform: namespace descriptor of a tag library descriptor.
package com.intellij.jsp.impl;

import com.intellij.xml.XmlElementDescriptor;
import com.intellij.xml.XmlNSDescriptor;

public interface TldDescriptor extends XmlNSDescriptor {
  XmlElementDescriptor getElementDescriptor(String localName);
}
