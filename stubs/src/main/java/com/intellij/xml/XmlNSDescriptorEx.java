// Stand-in of the host platform: namespace descriptor that finds a tag by local name and namespace.
package com.intellij.xml;

public interface XmlNSDescriptorEx extends XmlNSDescriptor {
  XmlElementDescriptor getElementDescriptor(String localName, String namespace);
}
