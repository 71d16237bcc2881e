// Stand-in of the host platform: implicit variable that lists its members itself instead of through its type.
package com.intellij.psi.impl.source.jsp.el.impl;

import com.intellij.psi.jsp.el.ELExpression;

public interface JspImplicitVariableWithCustomResolve {
  boolean process(ELExpression element, ELElementProcessor processor);
}
