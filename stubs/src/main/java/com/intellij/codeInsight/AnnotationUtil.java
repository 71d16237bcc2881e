// Stand-in of the host platform: finds annotations on Java elements by qualified name.
package com.intellij.codeInsight;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiModifierListOwner;
import org.jetbrains.annotations.Nullable;

import java.util.Collection;

public class AnnotationUtil {
  @Nullable
  public static PsiAnnotation findAnnotation(PsiModifierListOwner owner, String... qualifiedNames) {
    // A null owner throws here, while the platform's findAnnotation returns null.
    for (String name : qualifiedNames) {
      PsiAnnotation annotation = owner.findAnnotation(name);
      if (annotation != null) return annotation;
    }
    return null;
  }

  public static boolean isAnnotated(PsiModifierListOwner owner, Collection<String> qualifiedNames) {
    return findAnnotation(owner, qualifiedNames.toArray(new String[0])) != null;
  }
}
