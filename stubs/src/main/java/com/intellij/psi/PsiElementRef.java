// Stand-in of the host platform: a holder of an element.
package com.intellij.psi;

public class PsiElementRef<T extends PsiElement> {
  private final T myElement;

  private PsiElementRef(T element) {
    myElement = element;
  }

  public static <T extends PsiElement> PsiElementRef<T> real(T element) {
    return new PsiElementRef<>(element);
  }

  public T getPsiElement() {
    return myElement;
  }
}
