/*
 * Bean info that binds a reference provider to attribute values by adding an attribute-name
 * pattern to the tag matching it inherits.
 */
package com.intellij.jsf.references.libraries.beans;

import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.XmlPatterns;
import com.intellij.psi.xml.XmlAttributeValue;

import org.jetbrains.annotations.Nullable;

/**
 * The values of the named attributes (comma-separated) of the matching tags get the references of
 * the provider.
 */
public class XmlAttrValueReferenceProviderBeanInfo extends ReferenceProviderBeanInfo {

  public final ElementPattern<XmlAttributeValue> attrPattern;

  public XmlAttrValueReferenceProviderBeanInfo(final String namespace, final String tagName, final String attributeName,
                                               final String referenceProviderId, @Nullable final String userData) {
    super(namespace, tagName, referenceProviderId, userData);
    // A value matches when its attribute's local name is one of the listed names and the tag two
    // levels above the value matches tagPattern. For example, "disabled, mode" matches both
    // attributes.
    attrPattern = XmlPatterns.xmlAttributeValue().withLocalName(splitDelimitedStrings(attributeName)).withSuperParent(2, tagPattern);
  }
}
