// Stand-in of the host platform: describes an annotation by its qualified name.
package com.intellij.jam.reflect;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierListOwner;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class JamAnnotationMeta {
  private final String myName;
  private final List<JamAttributeMeta<?>> myAttributes = new ArrayList<>();

  public JamAnnotationMeta(String annotationName) {
    myName = annotationName;
  }

  public JamAnnotationMeta addAttribute(JamAttributeMeta<?> attribute) {
    myAttributes.add(attribute);
    return this;
  }

  @Nullable
  public PsiAnnotation getAnnotation(PsiModifierListOwner owner) {
    return AnnotationUtil.findAnnotation(owner, myName);
  }

  public PsiElementRef<PsiAnnotation> getAnnotationRef(PsiModifierListOwner owner) {
    return PsiElementRef.real(getAnnotation(owner));
  }

  /** The attribute's element; it exists also when the annotation or the attribute is absent. */
  public <T> T getAttribute(PsiModifierListOwner owner, JamAttributeMeta<T> attribute) {
    return attribute.getJam(getAnnotation(owner));
  }
}
