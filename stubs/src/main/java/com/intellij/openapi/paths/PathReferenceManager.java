// Stand-in of the host platform: path references of an element, through path reference providers.
package com.intellij.openapi.paths;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.*;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReferenceSet;

import java.util.*;

public class PathReferenceManager {
  private static final PathReferenceManager INSTANCE = new PathReferenceManager();

  public static PathReferenceManager getInstance() {
    return INSTANCE;
  }

  /** The path up to '?' or '#' as file references from the web roots (leading '/') or the file's directory. */
  private static FileReferenceSet createSet(PsiElement element, String path, int start, boolean soft) {
    String trimmed = path.split("[?#]", -1)[0];
    return new FileReferenceSet(trimmed, element, start, null, true, true) {
      protected boolean isSoft() {
        return soft;
      }
    };
  }

  public PsiReference[] createCustomReferences(PsiElement psiElement, boolean soft, PathReferenceProvider... providers) {
    List<PsiReference> references = new ArrayList<>();
    for (PathReferenceProvider provider : providers) {
      if (provider.createReferences(psiElement, references, soft)) break;
    }
    return references.toArray(PsiReference.EMPTY_ARRAY);
  }

  public PsiReference[] createReferences(PsiElement psiElement, boolean soft, PathReferenceProvider... providers) {
    List<PsiReference> references = new ArrayList<>(List.of(createCustomReferences(psiElement, soft, providers)));
    TextRange range = ElementManipulators.getValueTextRange(psiElement);
    String path = range.substring(psiElement.getText());
    if (!path.contains("://")) Collections.addAll(references, createSet(psiElement, path, range.getStartOffset(), soft).getAllReferences());
    return references.toArray(PsiReference.EMPTY_ARRAY);
  }

  public PathReference getPathReference(String path, PsiElement element) {
    FileReferenceSet set = createSet(element, path, 0, true);
    return new PathReference(path) {
      public PsiElement resolve() {
        return set.getLastReference().resolve();
      }
    };
  }
}
