// Stand-in of the host platform: finds the JAM children of a class, e.g. its annotated fields.
package com.intellij.jam.reflect;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiField;

import java.util.ArrayList;
import java.util.List;

public class JamChildrenQuery<T> {
  private final JamAnnotationMeta myAnnotation;
  private final Class<T> myClass;

  private JamChildrenQuery(JamAnnotationMeta annotation, Class<T> jamClass) {
    myAnnotation = annotation;
    myClass = jamClass;
  }

  /** The fields carrying the annotation, each as an instance of the JAM class. */
  public static <T> JamChildrenQuery<T> annotatedFields(JamAnnotationMeta annotation, Class<T> jamClass) {
    return new JamChildrenQuery<>(annotation, jamClass);
  }

  public List<T> findChildren(PsiElementRef<? extends PsiClass> parent) {
    List<T> result = new ArrayList<>();
    PsiClass aClass = parent.getPsiElement();
    if (aClass == null) return result;
    for (PsiField field : aClass.getFields()) {
      if (myAnnotation.getAnnotation(field) != null) result.add(JamMemberMeta.instantiate(myClass, field));
    }
    return result;
  }
}
