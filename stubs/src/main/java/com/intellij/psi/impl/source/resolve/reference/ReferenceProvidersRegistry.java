// Stand-in of the host platform: asks every registered reference provider that accepts an element.
package com.intellij.psi.impl.source.resolve.reference;

import com.intellij.psi.*;
import com.intellij.util.ProcessingContext;
import host.PluginRegistry;
import java.util.*;

public class ReferenceProvidersRegistry {
  public static final String CONTRIBUTOR_EP = "com.intellij.psi.referenceContributor";
  private static List<PsiReferenceRegistrar.Registration> ourRegistrations;

  public static synchronized List<PsiReferenceRegistrar.Registration> getRegistrations() {
    if (ourRegistrations == null) {
      ourRegistrations = Collections.emptyList();
      PsiReferenceRegistrar registrar = new PsiReferenceRegistrar();
      new com.intellij.util.xml.DomReferenceContributor().registerReferenceProviders(registrar);
      for (Object contributor : PluginRegistry.getExtensions(CONTRIBUTOR_EP)) {
        ((PsiReferenceContributor)contributor).registerReferenceProviders(registrar);
      }
      ourRegistrations = registrar.getRegistrations();
    }
    return ourRegistrations;
  }

  public static PsiReference[] getReferencesFromProviders(PsiElement element) {
    List<PsiReference> result = new ArrayList<>();
    for (Map.Entry<PsiReferenceProvider, PsiReference> entry : getReferencesWithProviders(element)) result.add(entry.getValue());
    return result.toArray(PsiReference.EMPTY_ARRAY);
  }

  /** Each reference of the element with the provider that gave it, higher priority first. */
  public static List<Map.Entry<PsiReferenceProvider, PsiReference>> getReferencesWithProviders(PsiElement element) {
    List<Map.Entry<PsiReferenceProvider, PsiReference>> result = new ArrayList<>();
    for (PsiReferenceRegistrar.Registration registration : getRegistrations()) {
      ProcessingContext context = new ProcessingContext();
      if (registration.pattern().accepts(element, context)) {
        for (PsiReference reference : registration.provider().getReferencesByElement(element, context)) {
          result.add(new AbstractMap.SimpleEntry<>(registration.provider(), reference));
        }
      }
    }
    return result;
  }
}
