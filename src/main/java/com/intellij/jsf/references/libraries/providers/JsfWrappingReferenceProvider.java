package com.intellij.jsf.references.libraries.providers;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;

/**
 * Passes a component library's provider only the values without EL: a value computed at runtime
 * gets no references.
 */
public class JsfWrappingReferenceProvider extends PsiReferenceProvider {
  private final PsiReferenceProvider myProvider;

  public JsfWrappingReferenceProvider(@NotNull final PsiReferenceProvider provider) {
    myProvider = provider;
  }

  @NotNull
  public PsiReference[] getReferencesByElement(@NotNull final PsiElement element, @NotNull final ProcessingContext context) {
    // Tests the element's whole text, so "icon-#{bean.size}.png" gets no references at all.
    if (JsfInjectionUtils.containsEl(element)) return PsiReference.EMPTY_ARRAY;
    return myProvider.getReferencesByElement(element, context);
  }
}
