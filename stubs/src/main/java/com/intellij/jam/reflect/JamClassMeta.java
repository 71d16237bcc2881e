// Stand-in of the host platform: describes a JAM class bound to a Java class.
package com.intellij.jam.reflect;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiTarget;
import com.intellij.semantic.SemKey;
import com.intellij.util.Consumer;
import org.jetbrains.annotations.Nullable;

import java.util.function.BiConsumer;

public class JamClassMeta<T> extends JamMemberMeta<PsiClass, T> {
  public JamClassMeta(@Nullable JamMemberMeta<?, ? super T> parent, Class<T> jamClass, @Nullable SemKey<T> key) {
    super(parent, jamClass, key);
  }

  public JamClassMeta<T> addChildrenQuery(JamChildrenQuery<?> query) {
    super.addChildrenQuery(query);
    return this;
  }

  public JamClassMeta<T> addPomTargetProducer(BiConsumer<T, Consumer<PsiTarget>> producer) {
    super.addPomTargetProducer(producer);
    return this;
  }
}
