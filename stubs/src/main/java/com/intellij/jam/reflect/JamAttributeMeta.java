// Stand-in of the host platform: describes one attribute of an annotation and builds its JAM element.
package com.intellij.jam.reflect;

import com.intellij.jam.JamConverter;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.psi.PsiAnnotation;
import org.jetbrains.annotations.Nullable;

public abstract class JamAttributeMeta<T> {
  private static final JamConverter<String> STRING = new JamConverter<String>() {
    public String fromString(@Nullable String s, JamStringAttributeElement<String> context) {
      return s;
    }
  };
  protected final String myName;

  protected JamAttributeMeta(String name) {
    myName = name;
  }

  public abstract T getJam(@Nullable PsiAnnotation annotation);

  public static JamStringAttributeMeta.Single<String> singleString(String name) {
    return singleString(name, STRING);
  }

  public static <T> JamStringAttributeMeta.Single<T> singleString(String name, JamConverter<T> converter) {
    return new JamStringAttributeMeta.Single<>(name, converter);
  }
}
