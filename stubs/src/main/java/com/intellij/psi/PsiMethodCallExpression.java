// Stand-in of the host platform: a method call in Java code.
package com.intellij.psi;

public interface PsiMethodCallExpression extends PsiExpression {
  PsiExpressionList getArgumentList();

  PsiReferenceExpression getMethodExpression();
}
