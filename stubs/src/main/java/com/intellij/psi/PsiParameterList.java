// Stand-in of the host platform: the parameter list of a Java method.
package com.intellij.psi;

public interface PsiParameterList extends PsiElement {
  PsiParameter[] getParameters();

  default int getParametersCount() {
    return getParameters().length;
  }
}
