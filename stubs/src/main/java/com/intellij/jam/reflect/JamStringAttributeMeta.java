// Stand-in of the host platform: describes a string attribute of an annotation.
package com.intellij.jam.reflect;

import com.intellij.jam.JamConverter;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.psi.PsiAnnotation;
import org.jetbrains.annotations.Nullable;

public abstract class JamStringAttributeMeta<T, JamType> extends JamAttributeMeta<JamType> {
  protected final JamConverter<T> myConverter;

  protected JamStringAttributeMeta(String name, JamConverter<T> converter) {
    super(name);
    myConverter = converter;
  }

  public static class Single<T> extends JamStringAttributeMeta<T, JamStringAttributeElement<T>> {
    public Single(String name, JamConverter<T> converter) {
      super(name, converter);
    }

    public JamStringAttributeElement<T> getJam(@Nullable PsiAnnotation annotation) {
      return new JamStringAttributeElement<>(annotation, myName, myConverter);
    }
  }
}
