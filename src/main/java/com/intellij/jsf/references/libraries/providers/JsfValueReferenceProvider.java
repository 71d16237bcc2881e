package com.intellij.jsf.references.libraries.providers;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One hard reference over the whole value: it resolves (to the value itself) when the value is
 * valid for the provider, and offers the provider's variants.
 */
public abstract class JsfValueReferenceProvider extends PsiReferenceProvider {

  protected abstract boolean isValid(@NotNull String value);

  @NotNull
  protected Object[] getVariants() {
    return ArrayUtil.EMPTY_OBJECT_ARRAY;
  }

  @NotNull
  public PsiReference[] getReferencesByElement(@NotNull final PsiElement element, @NotNull final ProcessingContext context) {
    // A single reference over the element's value, always created, so an invalid value shows as
    // unresolved.
    return new PsiReference[]{new PsiReferenceBase<PsiElement>(element) {
      @Nullable
      public PsiElement resolve() {
        // Trimmed first, so " 5 " is valid for int. It resolves to the element itself; no
        // declaration exists to point to.
        return isValid(getValue().trim()) ? getElement() : null;
      }

      @NotNull
      public Object[] getVariants() {
        // Read on each call, so a provider holding user data offers its current variants.
        return JsfValueReferenceProvider.this.getVariants();
      }
    }};
  }
}
