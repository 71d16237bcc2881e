// Stand-in of the host platform: a class member in Java code.
package com.intellij.psi;

import org.jetbrains.annotations.Nullable;

public interface PsiMember extends PsiModifierListOwner, PsiNamedElement {
  @Nullable
  PsiClass getContainingClass();
}
