// Stand-in of the host platform: a resolve result holding an element.
package com.intellij.psi;

import java.util.Objects;

public class PsiElementResolveResult implements ResolveResult {
  private final PsiElement myElement;
  private final boolean myValid;

  public PsiElementResolveResult(PsiElement element) {
    this(element, true);
  }

  public PsiElementResolveResult(PsiElement element, boolean validResult) {
    myElement = element;
    myValid = validResult;
  }

  public PsiElement getElement() {
    return myElement;
  }

  public boolean isValidResult() {
    return myValid;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PsiElementResolveResult && Objects.equals(((PsiElementResolveResult)o).myElement, myElement);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(myElement);
  }
}
