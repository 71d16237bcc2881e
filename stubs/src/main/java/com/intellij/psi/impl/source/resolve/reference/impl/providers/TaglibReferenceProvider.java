// Stand-in of the host platform: the class named in a class tag of a tag library (tag-class, handler-class, ...).
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.*;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.ProcessingContext;

public class TaglibReferenceProvider extends PsiReferenceProvider {
  public PsiReference[] getReferencesByElement(PsiElement element, ProcessingContext context) {
    TextRange range = ElementManipulators.getValueTextRange(element);
    String value = range.substring(element.getText());
    String name = value.trim();
    if (name.isEmpty()) return PsiReference.EMPTY_ARRAY;
    return new PsiReference[]{new PsiReferenceBase<PsiElement>(element, TextRange.from(range.getStartOffset() + value.indexOf(name), name.length())) {
      public PsiElement resolve() {
        return JavaPsiFacade.getInstance(myElement.getProject()).findClass(name, GlobalSearchScope.allScope(myElement.getProject()));
      }
    }};
  }
}
