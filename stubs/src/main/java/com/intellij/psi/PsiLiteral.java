// Stand-in of the host platform: a literal in Java code.
package com.intellij.psi;

public interface PsiLiteral extends PsiElement {
  Object getValue();
}
