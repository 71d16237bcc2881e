// Stand-in of the host platform: a Java annotation.
package com.intellij.psi;

import org.jetbrains.annotations.Nullable;

public interface PsiAnnotation extends PsiElement {
  @Nullable
  String getQualifiedName();

  /** The value written for the attribute, or null when the attribute is not written. */
  @Nullable
  PsiElement findDeclaredAttributeValue(String attributeName);
}
