// Stand-in of the host platform: extension giving the implicit EL variables of a file.
package com.intellij.psi.impl.source.jsp.el.impl;

import com.intellij.psi.PsiFile;
import com.intellij.psi.jsp.JspImplicitVariable;

import java.util.List;

public interface ELImplicitVariablesProvider {
  List<JspImplicitVariable> getImplicitVariables(PsiFile file);
}
