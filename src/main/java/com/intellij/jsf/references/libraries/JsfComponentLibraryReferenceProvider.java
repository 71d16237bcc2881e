/*
 * Extension point through which a component library declares, as bean infos, which tag values and
 * which attribute values get which reference provider. Each implementation returns two non-null
 * sets.
 */
package com.intellij.jsf.references.libraries;

import com.intellij.jsf.references.libraries.beans.XmlAttrValueReferenceProviderBeanInfo;
import com.intellij.jsf.references.libraries.beans.XmlTagValueReferenceProviderBeanInfo;
import com.intellij.openapi.extensions.ExtensionPointName;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Extension of a component library: which tag and attribute values get which reference provider of
 * JsfComponentLibraryReferenceProviderRegistry.
 */
public interface JsfComponentLibraryReferenceProvider {
  /**
   * Implementations are registered under this id and listed through EP_NAME.
   */
  ExtensionPointName<JsfComponentLibraryReferenceProvider> EP_NAME =
    ExtensionPointName.create("com.intellij.jsf.componentLibraryReferenceProvider");

  @NotNull
  Set<XmlTagValueReferenceProviderBeanInfo> getXmlTagValueProviders();

  @NotNull
  Set<XmlAttrValueReferenceProviderBeanInfo> getXmlAttrValueProviders();
}
