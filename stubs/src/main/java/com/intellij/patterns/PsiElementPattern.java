// Stand-in of the host platform: element patterns over the tree of parents.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;

public class PsiElementPattern<T extends PsiElement, Self extends PsiElementPattern<T, Self>> extends ObjectPattern<T, Self> {
  protected PsiElementPattern(Class<T> aClass) {
    super(aClass);
  }

  public Self withSuperParent(int level, ElementPattern pattern) {
    return with((o, context) -> {
      PsiElement element = (PsiElement)o;
      for (int i = 0; i < level && element != null; i++) element = element.getParent();
      return element != null && pattern.accepts(element, context);
    });
  }

  public Self inside(ElementPattern pattern) {
    return with((o, context) -> {
      for (PsiElement element = (PsiElement)o; element != null; element = element.getParent()) {
        if (pattern.accepts(element, context)) return true;
      }
      return false;
    });
  }

  public static class Capture<T extends PsiElement> extends PsiElementPattern<T, Capture<T>> {
    public Capture(Class<T> aClass) {
      super(aClass);
    }
  }
}
