// Stand-in of the host platform: an element outside any file text, anchored to a parent.
package com.intellij.psi.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;

public abstract class FakePsiElement extends PsiElementBase implements PsiNamedElement {
  public abstract PsiElement getParent();

  public String getName() {
    return null;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + ":" + getName();
  }
}
