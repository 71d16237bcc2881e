// Stand-in of the host platform: base of references over the value of an XML attribute.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.*;

public abstract class BasicAttributeValueReference extends PsiReferenceBase<PsiElement> {
  public BasicAttributeValueReference(PsiElement element) {
    super(element);
  }
}
