// Stand-in of the host platform: a target named by an alias of its element's name (a bean named after its class).
package com.intellij.psi.targets;

import com.intellij.pom.PomNamedTarget;
import com.intellij.psi.*;

public class AliasingPsiTarget implements PsiTarget, PomNamedTarget {
  private final PsiNamedElement myElement;

  public AliasingPsiTarget(PsiNamedElement element) {
    myElement = element;
  }

  public String getNameAlias(String delegatePsiTargetName) {
    return delegatePsiTargetName;
  }

  public String getName() {
    return getNameAlias(myElement.getName());
  }

  public AliasingPsiTarget setAliasName(String newAliasName) {
    return this;
  }

  public PsiElement getNavigationElement() {
    return myElement;
  }

  public boolean isValid() {
    return myElement.isValid();
  }
}
