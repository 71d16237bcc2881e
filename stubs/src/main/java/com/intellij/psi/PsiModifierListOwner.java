// Stand-in of the host platform: an element that can carry annotations.
package com.intellij.psi;

import org.jetbrains.annotations.Nullable;

public interface PsiModifierListOwner extends PsiElement {
  default PsiAnnotation[] getAnnotations() {
    return new PsiAnnotation[0];
  }

  @Nullable
  default PsiAnnotation findAnnotation(String qualifiedName) {
    for (PsiAnnotation a : getAnnotations()) {
      if (qualifiedName.equals(a.getQualifiedName())) return a;
    }
    return null;
  }
}
