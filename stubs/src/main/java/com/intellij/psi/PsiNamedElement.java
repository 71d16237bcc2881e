// Stand-in of the host platform: an element that has a name.
package com.intellij.psi;

import com.intellij.util.IncorrectOperationException;

public interface PsiNamedElement extends PsiElement {
  String getName();

  /**
   * Throws unless overridden, whereas on the platform setName is abstract and every named element
   * must supply it.
   */
  default PsiElement setName(String name) throws IncorrectOperationException {
    throw new IncorrectOperationException("cannot rename " + this);
  }
}
