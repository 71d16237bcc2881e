// Stand-in of the host platform: a name used as an expression in Java code, e.g. the called method's name.
package com.intellij.psi;

public interface PsiReferenceExpression extends PsiExpression {
  String getReferenceName();
}
