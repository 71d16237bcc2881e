// Stand-in of the host platform: creates the references of a path-valued element.
package com.intellij.openapi.paths;

import com.intellij.psi.*;
import java.util.List;

public interface PathReferenceProvider {
  /** Adds the element's references; true stops the providers after this one. */
  boolean createReferences(PsiElement psiElement, List<PsiReference> references, boolean soft);

  PathReference getPathReference(String path, PsiElement element);
}
