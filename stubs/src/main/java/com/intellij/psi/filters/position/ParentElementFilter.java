// Stand-in of the host platform: applies its filter to the ancestor that many levels up.
package com.intellij.psi.filters.position;

import com.intellij.psi.PsiElement;
import com.intellij.psi.filters.ElementFilter;

public class ParentElementFilter implements ElementFilter {
  private final ElementFilter myFilter;
  private final int myLevel;

  public ParentElementFilter(ElementFilter filter, int level) {
    myFilter = filter;
    myLevel = level;
  }

  public ParentElementFilter(ElementFilter filter) {
    this(filter, 1);
  }

  public boolean isAcceptable(Object element, PsiElement context) {
    if (!(element instanceof PsiElement)) return false;
    PsiElement parent = (PsiElement)element;
    // Climbs by getParent, where the platform climbs by getContext, which differs for injected
    // files.
    for (int i = 0; i < myLevel && parent != null; i++) parent = parent.getParent();
    return parent != null && myFilter.isAcceptable(parent, context);
  }

  public boolean isClassAcceptable(Class hintClass) {
    return true;
  }
}
