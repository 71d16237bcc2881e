// Stand-in of the host platform: namespace descriptor of a schema; without a schema it declares nothing.
package com.intellij.xml.impl.schema;

import com.intellij.xml.XmlElementDescriptor;
import com.intellij.xml.XmlNSDescriptorEx;

public class XmlNSDescriptorImpl implements XmlNSDescriptorEx {
  /**
   * Finds nothing in this stub, since no schema is read.
   */
  public XmlElementDescriptor getElementDescriptor(String localName, String namespace) {
    for (XmlElementDescriptor descriptor : getRootElementsDescriptors(null)) {
      if (descriptor.getName().equals(localName)) return descriptor;
    }
    return null;
  }
}
