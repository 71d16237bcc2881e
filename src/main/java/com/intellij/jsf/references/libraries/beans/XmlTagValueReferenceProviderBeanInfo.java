package com.intellij.jsf.references.libraries.beans;

import org.jetbrains.annotations.Nullable;

/**
 * The value of the matching tags gets the references of the provider.
 */
public class XmlTagValueReferenceProviderBeanInfo extends ReferenceProviderBeanInfo {

  public XmlTagValueReferenceProviderBeanInfo(final String namespace, final String tagName, final String referenceProviderId,
                                              @Nullable final String userData) {
    // Matching uses only the namespace and tag name; no attribute part is involved.
    super(namespace, tagName, referenceProviderId, userData);
  }
}
