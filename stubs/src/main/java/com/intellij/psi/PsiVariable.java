// Stand-in of the host platform: a variable in Java code.
package com.intellij.psi;

public interface PsiVariable extends PsiModifierListOwner, PsiNamedElement {
  PsiType getType();
}
