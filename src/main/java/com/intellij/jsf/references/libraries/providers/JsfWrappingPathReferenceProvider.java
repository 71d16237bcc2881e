/*
 * Provider named "path" that hands values to WebReferenceContributor's dynamic path references
 * provider, so component library attributes get the same web path references as other web files.
 */
package com.intellij.jsf.references.libraries.providers;

import com.intellij.j2ee.web.WebReferenceContributor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;

/**
 * Web paths, as the host's dynamic web path provider gives them.
 */
public class JsfWrappingPathReferenceProvider extends PsiReferenceProvider {

  public static String getProviderName() {
    return "path";
  }

  @NotNull
  public PsiReference[] getReferencesByElement(@NotNull final PsiElement element, @NotNull final ProcessingContext context) {
    // The delegate is fetched from the contributor on each call rather than kept in a field.
    return WebReferenceContributor.DYNAMIC_PATH_REFERENCES_PROVIDER.getProvider().getReferencesByElement(element, context);
  }
}
