// Stand-in of the host platform: converts DOM text to values and back.
package com.intellij.util.xml;

import org.jetbrains.annotations.Nullable;

public abstract class Converter<T> {
  @Nullable
  public abstract T fromString(@Nullable String s, ConvertContext context);

  @Nullable
  public abstract String toString(@Nullable T t, ConvertContext context);
}
