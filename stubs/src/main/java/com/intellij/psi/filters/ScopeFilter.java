// Stand-in of the host platform: applies its filter to the element's scope.
package com.intellij.psi.filters;

import com.intellij.psi.PsiElement;

public class ScopeFilter implements ElementFilter {
  private final ElementFilter myFilter;

  public ScopeFilter(ElementFilter filter) {
    myFilter = filter;
  }

  public boolean isAcceptable(Object element, PsiElement context) {
    return myFilter.isAcceptable(element, context);
  }

  public boolean isClassAcceptable(Class hintClass) {
    return myFilter.isClassAcceptable(hintClass);
  }
}
