/*
 * JAM element wrapping an annotated class; it exposes only the class and whether its PSI is still
 * valid, and JAM implements both.
 */
package com.intellij.jsf.model.jam.event;

import com.intellij.jam.JamElement;
import com.intellij.jam.annotations.JamPsiConnector;
import com.intellij.jam.annotations.JamPsiValidity;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiClass;

import org.jetbrains.annotations.NotNull;

/**
 * A class annotated @ListenersFor.
 */
public abstract class JsfJamListenersFor implements JamElement {
  /**
   * Metadata under which JAM knows this element type.
   */
  public static final JamClassMeta<JsfJamListenersFor> META = new JamClassMeta<JsfJamListenersFor>(null, JsfJamListenersFor.class, null);

  @JamPsiConnector
  @NotNull
  public abstract PsiClass getPsiElement();

  @JamPsiValidity
  public abstract boolean isPsiValid();
}
