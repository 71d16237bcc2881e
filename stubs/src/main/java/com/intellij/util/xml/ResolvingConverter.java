// Stand-in of the host platform: a converter with completion variants.
package com.intellij.util.xml;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public abstract class ResolvingConverter<T> extends Converter<T> {
  @NotNull
  public abstract Collection<? extends T> getVariants(ConvertContext context);
}
