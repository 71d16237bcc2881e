// Stand-in of the host platform: an EL expression.
package com.intellij.psi.jsp.el;

import com.intellij.psi.PsiElement;

public interface ELExpression extends PsiElement {
}
