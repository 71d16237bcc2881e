// Stand-in of the host platform: a namespace URI, resolved to the element holding it.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.*;

public class URLReference extends PsiReferenceBase<PsiElement> {
  public URLReference(PsiElement element, TextRange range, boolean soft) {
    super(element, range, soft);
  }

  public PsiElement resolve() {
    return getValue().trim().isEmpty() ? null : getElement();
  }
}
