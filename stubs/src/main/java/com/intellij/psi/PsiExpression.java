// Stand-in of the host platform: an expression in Java code.
package com.intellij.psi;

public interface PsiExpression extends PsiElement {
}
