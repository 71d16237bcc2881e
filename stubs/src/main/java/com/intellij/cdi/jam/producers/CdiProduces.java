// Stand-in of the host platform: a CDI producer (a member annotated @Produces) in the annotation model.
package com.intellij.cdi.jam.producers;

import com.intellij.jam.JamElement;
import com.intellij.jam.annotations.JamPsiConnector;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiMember;

public abstract class CdiProduces implements JamElement {
  public static final String ANNOTATION = "javax.enterprise.inject.Produces";

  @JamPsiConnector
  public abstract PsiMember getPsiElement();

  /** A producer method; found by JamService.getJamMethodElements(META, ANNOTATION, scope). */
  public abstract static class Method extends CdiProduces {
    public static final JamMethodMeta<Method> META = new JamMethodMeta<>(Method.class);
  }
}
