// Stand-in of the host platform: converts an annotation attribute's text to a value and gives its references.
package com.intellij.jam;

import com.intellij.psi.PsiReference;
import org.jetbrains.annotations.Nullable;

public abstract class JamConverter<T> {
  @Nullable
  public abstract T fromString(@Nullable String s, JamStringAttributeElement<T> context);

  public PsiReference[] createReferences(JamStringAttributeElement<T> context) {
    return PsiReference.EMPTY_ARRAY;
  }
}
