// Stand-in of the host platform: what a tag is: its name, declaration, attributes and child tags.
package com.intellij.xml;

import com.intellij.psi.PsiElement;
import com.intellij.psi.xml.XmlTag;

public interface XmlElementDescriptor {
  XmlElementDescriptor[] EMPTY_ARRAY = new XmlElementDescriptor[0];

  String getName();

  PsiElement getDeclaration();

  /**
   * Abstract in the platform; defaults here give no attributes or child tags, and lookups match
   * exact names.
   */
  default XmlAttributeDescriptor[] getAttributesDescriptors(XmlTag context) {
    return XmlAttributeDescriptor.EMPTY;
  }

  default XmlAttributeDescriptor getAttributeDescriptor(String attributeName, XmlTag context) {
    for (XmlAttributeDescriptor descriptor : getAttributesDescriptors(context)) {
      if (descriptor.getName().equals(attributeName)) return descriptor;
    }
    return null;
  }

  default XmlElementDescriptor[] getElementsDescriptors(XmlTag context) {
    return EMPTY_ARRAY;
  }

  default XmlElementDescriptor getElementDescriptor(XmlTag childTag, XmlTag contextTag) {
    for (XmlElementDescriptor descriptor : getElementsDescriptors(contextTag)) {
      if (descriptor.getName().equals(childTag.getLocalName())) return descriptor;
    }
    return null;
  }
}
