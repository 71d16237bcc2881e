// Stand-in of the host platform: EL type helpers.
package com.intellij.psi.impl.source.jsp.el.impl;

import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;

public class ELResolveUtil {
  /** The type java.util.Map&lt;keyType, valueType&gt;. */
  public static PsiType createTypedMapType(PsiElement context, String keyType, String valueType) {
    return JavaPsiFacade.getElementFactory(context.getProject()).createTypeByFQClassName("java.util.Map<" + keyType + "," + valueType + ">");
  }
}
