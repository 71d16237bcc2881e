// Stand-in of the host platform: accepts what every one of its filters accepts.
package com.intellij.psi.filters;

import com.intellij.psi.PsiElement;

public class AndFilter implements ElementFilter {
  private final ElementFilter[] myFilters;

  public AndFilter(ElementFilter... filters) {
    myFilters = filters;
  }

  public boolean isAcceptable(Object element, PsiElement context) {
    for (ElementFilter filter : myFilters) {
      if (!filter.isAcceptable(element, context)) return false;
    }
    return true;
  }

  public boolean isClassAcceptable(Class hintClass) {
    for (ElementFilter filter : myFilters) {
      if (!filter.isClassAcceptable(hintClass)) return false;
    }
    return true;
  }
}
