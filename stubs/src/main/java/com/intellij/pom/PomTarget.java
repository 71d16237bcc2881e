// Stand-in of the host platform: something references can point to, backed by PSI or not.
package com.intellij.pom;

import com.intellij.psi.PsiElement;

public interface PomTarget extends Navigatable {
  boolean isValid();

  default PsiElement getNavigationElement() {
    return null;
  }
}
