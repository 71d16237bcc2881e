// Stand-in of the host platform: one key of a .properties file.
package com.intellij.lang.properties;

import com.intellij.psi.PsiElement;

public interface IProperty {
  String getName();

  PsiElement getPsiElement();
}
