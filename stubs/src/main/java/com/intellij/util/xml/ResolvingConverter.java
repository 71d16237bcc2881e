// Stand-in of the host platform: a converter with completion variants.
package com.intellij.util.xml;

import com.intellij.psi.PsiElement;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public abstract class ResolvingConverter<T> extends Converter<T> {
  @NotNull
  public abstract Collection<? extends T> getVariants(ConvertContext context);

  /** The element a value stands for. */
  public PsiElement resolve(T o, ConvertContext context) {
    return o instanceof PsiElement ? (PsiElement)o : null;
  }
}
