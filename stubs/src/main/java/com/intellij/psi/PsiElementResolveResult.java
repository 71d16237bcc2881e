// Stand-in of the host platform: a resolve result holding an element.
package com.intellij.psi;

import java.util.Objects;

public class PsiElementResolveResult implements ResolveResult {
  private final PsiElement myElement;

  public PsiElementResolveResult(PsiElement element) {
    myElement = element;
  }

  public PsiElement getElement() {
    return myElement;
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
