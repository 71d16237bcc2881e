// Stand-in of the host platform: an expression in a CSS declaration.
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;

public interface CssExpression extends PsiElement {
}
