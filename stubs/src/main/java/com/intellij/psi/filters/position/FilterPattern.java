// Stand-in of the host platform: a pattern accepting what an element filter accepts.
package com.intellij.psi.filters.position;

import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.util.ProcessingContext;

public class FilterPattern implements ElementPattern<Object> {
  private final ElementFilter myFilter;

  public FilterPattern(ElementFilter filter) {
    myFilter = filter;
  }

  public boolean accepts(Object o) {
    return accepts(o, new ProcessingContext());
  }

  public boolean accepts(Object o, ProcessingContext context) {
    return o != null && myFilter.isClassAcceptable(o.getClass()) &&
           myFilter.isAcceptable(o, o instanceof PsiElement ? (PsiElement)o : null);
  }
}
