// Stand-in of the host platform: a method call in Java code.
package com.intellij.psi;

import org.jetbrains.annotations.Nullable;

public interface PsiMethodCallExpression extends PsiExpression {
  PsiExpressionList getArgumentList();

  PsiReferenceExpression getMethodExpression();

  @Nullable
  PsiMethod resolveMethod();
}
