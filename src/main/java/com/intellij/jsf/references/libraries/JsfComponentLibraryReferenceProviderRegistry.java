/*
 * Keeps a table from string provider ids to factories that build reference providers, so library
 * bindings can name providers by id. The constructor fills in nine built-in ids,
 * registerReferenceProvider can add or replace entries afterwards, and getReferenceProvider runs
 * the matching factory on every lookup, returning null for an id it does not know.
 */
package com.intellij.jsf.references.libraries;

import com.intellij.jsf.references.libraries.providers.BooleanPsiReferenceProvider;
import com.intellij.jsf.references.libraries.providers.DoubleReferenceProvider;
import com.intellij.jsf.references.libraries.providers.FloatReferenceProvider;
import com.intellij.jsf.references.libraries.providers.IntegerReferenceProvider;
import com.intellij.jsf.references.libraries.providers.JsfWrappingPathReferenceProvider;
import com.intellij.jsf.references.libraries.providers.JsfWrappingPsiClassReferenceProvider;
import com.intellij.jsf.references.libraries.providers.LongReferenceProvider;
import com.intellij.jsf.references.libraries.providers.MultiVariantsPsiReferenceProvider;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.util.Factory;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.css.resolve.CssReferenceProviderUtil;
import com.intellij.util.containers.HashMap;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Container of reference providers, which are used by component libraries extensions.
 *
 */
public class JsfComponentLibraryReferenceProviderRegistry {


    /**
     * Obtained from the platform service manager rather than constructed directly, so callers
     * share one registry.
     */
    public static JsfComponentLibraryReferenceProviderRegistry getInstance() {
        return ServiceManager.getService(JsfComponentLibraryReferenceProviderRegistry.class);
    }

    /**
     * Plain hash map with no locking; a later registration under an existing id replaces the
     * earlier factory.
     */
    private Map<String, Factory<PsiReferenceProvider>> myReferenceProviders = new HashMap<>();

    public JsfComponentLibraryReferenceProviderRegistry() {
        initProviders();
    }

    private void initProviders() {
        // These ids are the strings a binding's provider id must equal, such as "boolean" or
        // "styleClass"; the match is exact and case-sensitive.
        registerReferenceProvider("boolean", () -> BooleanPsiReferenceProvider.getInstance());
        registerReferenceProvider("integer", () -> IntegerReferenceProvider.getInstance());
        registerReferenceProvider("float", () -> FloatReferenceProvider.getInstance());
        registerReferenceProvider("long", () -> LongReferenceProvider.getInstance());
        registerReferenceProvider("double", () -> DoubleReferenceProvider.getInstance());
        // This entry and the two class-provider entries below take their id from the provider
        // class and build a new instance on each lookup.
        registerReferenceProvider(MultiVariantsPsiReferenceProvider.getProviderName(), () -> new MultiVariantsPsiReferenceProvider());
        // The style class id reuses the CSS class-or-id provider instead of a JSF-specific one.
        registerReferenceProvider("styleClass", () -> CssReferenceProviderUtil.CSS_CLASS_OR_ID_KEY_PROVIDER.getProvider());
        registerReferenceProvider(JsfWrappingPsiClassReferenceProvider.getProviderName(), () -> new JsfWrappingPsiClassReferenceProvider());
        registerReferenceProvider(JsfWrappingPathReferenceProvider.getProviderName(), () -> new JsfWrappingPathReferenceProvider());
    }

    public void registerReferenceProvider(@NotNull String id, Factory<PsiReferenceProvider> provider) {
        myReferenceProviders.put(id, provider);
    }

    @Nullable
    public PsiReferenceProvider getReferenceProvider(@NotNull String id) {
        final Factory<PsiReferenceProvider> factory = myReferenceProviders.get(id);
        // An unknown id yields null, which the contributor treats as a binding to skip.
        return factory == null? null : factory.create();
    }
}
