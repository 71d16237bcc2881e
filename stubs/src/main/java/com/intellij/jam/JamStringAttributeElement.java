// Stand-in of the host platform: one string attribute of an annotation (present or not).
package com.intellij.jam;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLiteral;
import org.jetbrains.annotations.Nullable;

public class JamStringAttributeElement<T> {
  private final PsiAnnotation myAnnotation;
  private final String myName;
  private final JamConverter<T> myConverter;

  public JamStringAttributeElement(@Nullable PsiAnnotation annotation, String name, JamConverter<T> converter) {
    myAnnotation = annotation;
    myName = name;
    myConverter = converter;
  }

  @Nullable
  public PsiAnnotation getAnnotation() {
    return myAnnotation;
  }

  @Nullable
  public PsiLiteral getPsiLiteral() {
    PsiElement value = myAnnotation == null ? null : myAnnotation.findDeclaredAttributeValue(myName);
    return value instanceof PsiLiteral ? (PsiLiteral)value : null;
  }

  @Nullable
  public String getStringValue() {
    PsiLiteral literal = getPsiLiteral();
    return literal != null && literal.getValue() instanceof String ? (String)literal.getValue() : null;
  }

  @Nullable
  public T getValue() {
    return myConverter.fromString(getStringValue(), this);
  }
}
