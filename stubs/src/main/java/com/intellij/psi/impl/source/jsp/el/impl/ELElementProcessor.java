// Stand-in of the host platform: receives the members an EL variable offers; false stops the walk.
package com.intellij.psi.impl.source.jsp.el.impl;

import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiVariable;

public interface ELElementProcessor {
  boolean processVariable(PsiVariable variable);

  boolean processMethod(PsiMethod method);
}
