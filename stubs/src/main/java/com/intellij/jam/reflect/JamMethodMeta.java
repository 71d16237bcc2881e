// Stand-in of the host platform: describes a JAM class bound to a Java method.
package com.intellij.jam.reflect;

import com.intellij.psi.PsiMethod;

public class JamMethodMeta<T> extends JamMemberMeta<PsiMethod, T> {
  public JamMethodMeta(Class<T> jamClass) {
    super(null, jamClass, null);
  }
}
