// Stand-in of the host platform: a Java method.
package com.intellij.psi;

import org.jetbrains.annotations.Nullable;

public interface PsiMethod extends PsiMember {
  PsiMethod[] EMPTY_ARRAY = new PsiMethod[0];

  /** Null for constructors. */
  @Nullable
  PsiType getReturnType();

  PsiParameterList getParameterList();
}
