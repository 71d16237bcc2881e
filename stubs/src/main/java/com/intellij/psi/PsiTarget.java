// Stand-in of the host platform: a navigation target backed by PSI.
package com.intellij.psi;

import com.intellij.pom.Navigatable;
import org.jetbrains.annotations.NotNull;

public interface PsiTarget extends Navigatable, com.intellij.pom.PomTarget {
  @NotNull
  PsiElement getNavigationElement();

  boolean isValid();
}
