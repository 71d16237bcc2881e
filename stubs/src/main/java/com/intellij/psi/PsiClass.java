// Stand-in of the host platform: a Java class, interface, enum or annotation type.
package com.intellij.psi;

import org.jetbrains.annotations.Nullable;

public interface PsiClass extends PsiMember {
  PsiClass[] EMPTY_ARRAY = new PsiClass[0];

  @Nullable
  String getQualifiedName();

  PsiMethod[] getMethods();

  PsiField[] getFields();

  PsiClass[] getInnerClasses();

  /** Own and inherited methods. */
  PsiMethod[] getAllMethods();

  /** The direct superclass and interfaces that resolve. */
  PsiClass[] getSupers();

  default boolean isInheritor(PsiClass base, boolean checkDeep) {
    String name = base.getQualifiedName();
    for (PsiClass s : getSupers()) {
      if (name != null && name.equals(s.getQualifiedName()) || checkDeep && s.isInheritor(base, true)) return true;
    }
    return false;
  }
}
