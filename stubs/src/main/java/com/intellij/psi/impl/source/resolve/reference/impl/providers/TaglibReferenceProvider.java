// Stand-in of the host platform: a taglib location in a tag or attribute value, as path references.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.*;
import com.intellij.util.ProcessingContext;

public class TaglibReferenceProvider extends PsiReferenceProvider {
  public PsiReference[] getReferencesByElement(PsiElement element, ProcessingContext context) {
    TextRange range = ElementManipulators.getValueTextRange(element);
    String value = range.substring(element.getText());
    String path = value.trim();
    if (path.isEmpty() || path.contains("://")) return PsiReference.EMPTY_ARRAY;
    int start = range.getStartOffset() + value.indexOf(path);
    return new FileReferenceSet(path, element, start, this, true, true).getAllReferences();
  }
}
