// Stand-in of the host platform: a Java class type; resolve() finds its class.
package com.intellij.psi;

import org.jetbrains.annotations.Nullable;

public abstract class PsiClassType extends PsiType {
  protected PsiClassType(String canonicalText) {
    super(canonicalText);
  }

  @Nullable
  public abstract PsiClass resolve();
}
