package com.intellij.jsf.model.common;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;

import org.jetbrains.annotations.Nullable;

/**
 * A converter known to JSF, whatever declares it: its id, the type it converts and the element
 * that declares it.
 */
public interface JsfCommonConverter {
  /**
   * Null when the declaration gives no id.
   */
  @Nullable
  String getConverterId();

  @Nullable
  PsiType getForClass();

  /**
   * Element that declares the converter; may be null.
   */
  @Nullable
  PsiElement getIdentifyingElement();
}
