// Stand-in of the host platform: an implicit variable of EL expressions.
package com.intellij.psi.jsp;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiVariable;

public interface JspImplicitVariable extends PsiVariable {
  PsiElement getDeclaration();
}
