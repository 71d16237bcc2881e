// Stand-in of the host platform: the tags a namespace declares.
package com.intellij.xml;

import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlTag;

public interface XmlNSDescriptor {
  /**
   * Abstract in the platform; this matches local name only.
   */
  default XmlElementDescriptor getElementDescriptor(XmlTag tag) {
    for (XmlElementDescriptor descriptor : getRootElementsDescriptors(null)) {
      if (descriptor.getName().equals(tag.getLocalName())) return descriptor;
    }
    return null;
  }

  default XmlElementDescriptor[] getRootElementsDescriptors(XmlDocument document) {
    return XmlElementDescriptor.EMPTY_ARRAY;
  }
}
