// Stand-in of the host platform: the argument list of a Java call.
package com.intellij.psi;

public interface PsiExpressionList extends PsiElement {
  PsiExpression[] getExpressions();
}
