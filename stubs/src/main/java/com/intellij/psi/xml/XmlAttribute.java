// Stand-in of the host platform: an attribute of a tag.
package com.intellij.psi.xml;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiNamedElement;
import com.intellij.xml.XmlAttributeDescriptor;

public interface XmlAttribute extends XmlElement, PsiNamedElement {
  XmlAttribute[] EMPTY_ARRAY = new XmlAttribute[0];

  String getName();

  String getLocalName();

  String getNamespacePrefix();

  String getNamespace();

  XmlTag getParent();

  /** The value with entities resolved, or null when the attribute has no value. */
  String getValue();

  XmlAttributeValue getValueElement();

  /** The range of the value text relative to this attribute. */
  TextRange getValueTextRange();

  void setValue(String value);

  boolean isNamespaceDeclaration();

  default XmlAttributeDescriptor getDescriptor() {
    return host.Descriptors.getDescriptor(this);
  }
}
