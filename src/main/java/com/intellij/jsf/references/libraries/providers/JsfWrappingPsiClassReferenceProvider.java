/*
 * Provider named "class" that puts one reference over the whole value and resolves it as a fully
 * qualified class name in the project and all its libraries.
 */
package com.intellij.jsf.references.libraries.providers;

import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A fully qualified class name, resolved in the project and its libraries.
 */
public class JsfWrappingPsiClassReferenceProvider extends PsiReferenceProvider {

  public static String getProviderName() {
    return "class";
  }

  @NotNull
  public PsiReference[] getReferencesByElement(@NotNull final PsiElement element, @NotNull final ProcessingContext context) {
    return new PsiReference[]{new PsiReferenceBase<PsiElement>(element) {
      @Nullable
      public PsiElement resolve() {
        final String name = getValue().trim();
        // A blank value resolves to nothing instead of querying the class finder.
        if (name.length() == 0) return null;
        // findClass takes a qualified name, so a short name such as "Foo" resolves only for a
        // class in the default package.
        return JavaPsiFacade.getInstance(element.getProject()).findClass(name, GlobalSearchScope.allScope(element.getProject()));
      }

      @NotNull
      public Object[] getVariants() {
        // No completion is offered; the value is only checked.
        return ArrayUtil.EMPTY_OBJECT_ARRAY;
      }
    }};
  }
}
