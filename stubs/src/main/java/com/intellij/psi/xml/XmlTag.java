// Stand-in of the host platform: an XML tag.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;
import com.intellij.xml.XmlElementDescriptor;
import com.intellij.xml.XmlNSDescriptor;

public interface XmlTag extends XmlElement, PsiNamedElement {
  String getName();

  String getLocalName();

  String getNamespacePrefix();

  /** The URI the tag's prefix is bound to; a DOCTYPE's URI when no xmlns is declared. */
  String getNamespace();

  String getNamespaceByPrefix(String prefix);

  /** The prefix bound to the URI in this tag's scope, or null. */
  String getPrefixByNamespace(String namespace);

  XmlTag getParentTag();

  XmlAttribute[] getAttributes();

  XmlAttribute getAttribute(String qname);

  XmlAttribute getAttribute(String name, String namespace);

  String getAttributeValue(String qname);

  String getAttributeValue(String name, String namespace);

  /** Sets (adding when missing, removing when value is null) the attribute. */
  XmlAttribute setAttribute(String qname, String value);

  XmlAttribute setAttribute(String name, String namespace, String value);

  XmlTag[] getSubTags();

  XmlTag[] findSubTags(String qname);

  XmlTag[] findSubTags(String localName, String namespace);

  XmlTag findFirstSubTag(String qname);

  String getSubTagText(String qname);

  XmlTagValue getValue();

  boolean isEmpty();

  /** A new tag outside the file, named with this tag's prefix for the namespace. */
  XmlTag createChildTag(String localName, String namespace, String bodyText, boolean enforceNamespacesDeep);

  PsiElement add(PsiElement element);

  default XmlElementDescriptor getDescriptor() {
    return host.Descriptors.getDescriptor(this);
  }

  default XmlNSDescriptor getNSDescriptor(String namespace, boolean strict) {
    // The strict flag is ignored here, unlike the platform method, which takes it into account.
    return host.Descriptors.getNSDescriptor(this, namespace);
  }
}
