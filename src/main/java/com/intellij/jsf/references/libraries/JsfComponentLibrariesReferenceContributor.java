/*
 * Turns each component library extension's declared tag and attribute bindings into registered
 * reference providers. For every extension, each binding's provider id is looked up in the shared
 * provider registry, and ids with no registered factory are skipped without error. If the provider
 * accepts custom data, the binding's optional user data is handed to it first. The provider is
 * then registered, wrapped, under the binding's tag or attribute pattern.
 */
package com.intellij.jsf.references.libraries;

import com.intellij.jsf.references.libraries.beans.XmlAttrValueReferenceProviderBeanInfo;
import com.intellij.jsf.references.libraries.beans.XmlTagValueReferenceProviderBeanInfo;
import com.intellij.jsf.references.libraries.providers.JsfWrappingReferenceProvider;
import com.intellij.jsf.references.libraries.providers.ReferenceProviderCustomDataHolder;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiReferenceRegistrar;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Component libraries reference contributor.
 *
 */
public class JsfComponentLibrariesReferenceContributor extends PsiReferenceContributor {

    /**
     * Works one extension at a time, registering its tag bindings before its attribute bindings.
     */
    public void registerReferenceProviders(@NotNull final PsiReferenceRegistrar registrar) {
        final JsfComponentLibraryReferenceProviderRegistry providerRegistry = JsfComponentLibraryReferenceProviderRegistry.getInstance();

        final JsfComponentLibraryReferenceProvider[] extensions = Extensions.getExtensions(JsfComponentLibraryReferenceProvider.EP_NAME);
        for (final JsfComponentLibraryReferenceProvider provider : extensions) {
            // register xml tag value references
            registerXmlTagReferenceProviders(registrar, provider, providerRegistry);

            // register xml attribute value references
            registerXmlAttributesProviders(registrar, provider, providerRegistry);
        }
    }

    private static void registerXmlTagReferenceProviders(final PsiReferenceRegistrar registrar, final JsfComponentLibraryReferenceProvider provider, final JsfComponentLibraryReferenceProviderRegistry providerRegistry) {
        final Set<XmlTagValueReferenceProviderBeanInfo> infos = provider.getXmlTagValueProviders();
        for (final XmlTagValueReferenceProviderBeanInfo info : infos) {
            final String id = info.getReferenceProviderId();
            // The registry builds the provider from its factory on each lookup, so every binding
            // gets whatever instance that factory returns at this moment.
            final PsiReferenceProvider psiReferenceProvider = providerRegistry.getReferenceProvider(id);
            if (psiReferenceProvider != null) {
                // User data is set before wrapping and registration, and a null user data value is
                // passed through as it is.
                if (psiReferenceProvider instanceof ReferenceProviderCustomDataHolder) {
                    ((ReferenceProviderCustomDataHolder)psiReferenceProvider).putUserData(info.getUserData());
                }
                // Tag bindings use the registrar's default priority, unlike attribute bindings
                // below.
                registrar.registerReferenceProvider(info.tagPattern, createWrappingProvider(psiReferenceProvider));
            }
        }
    }

    /**
     * Every provider taken from the registry is registered only through this wrapper, never
     * directly.
     */
    private static PsiReferenceProvider createWrappingProvider(@NotNull PsiReferenceProvider psiReferenceProvider) {
        return new JsfWrappingReferenceProvider(psiReferenceProvider);
    }

    private static void registerXmlAttributesProviders(final PsiReferenceRegistrar registrar, final JsfComponentLibraryReferenceProvider provider, final JsfComponentLibraryReferenceProviderRegistry providerRegistry) {
        final Set<XmlAttrValueReferenceProviderBeanInfo> infos = provider.getXmlAttrValueProviders();
        for (final XmlAttrValueReferenceProviderBeanInfo info : infos) {
            final String id = info.getReferenceProviderId();
            final PsiReferenceProvider psiReferenceProvider = providerRegistry.getReferenceProvider(id);
            if (psiReferenceProvider != null) {
                if (psiReferenceProvider instanceof ReferenceProviderCustomDataHolder) {
                    ((ReferenceProviderCustomDataHolder)psiReferenceProvider).putUserData(info.getUserData());
                }
                // Attribute bindings pass an explicit priority of 1.0 and use the binding's
                // attribute pattern rather than its tag pattern.
                registrar.registerReferenceProvider(info.attrPattern, createWrappingProvider(psiReferenceProvider), 1.0);

            }
        }
    }

}
