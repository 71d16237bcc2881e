// Stand-in of the host platform: describes a JAM class bound to a PSI member; creates its instances with ByteBuddy.
package com.intellij.jam.reflect;

import com.intellij.jam.annotations.JamPsiConnector;
import com.intellij.jam.annotations.JamPsiValidity;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiTarget;
import com.intellij.semantic.SemKey;
import com.intellij.util.Consumer;
import net.bytebuddy.ByteBuddy;
import net.bytebuddy.description.modifier.Visibility;
import net.bytebuddy.implementation.FieldAccessor;
import net.bytebuddy.implementation.MethodDelegation;
import net.bytebuddy.implementation.bind.annotation.FieldValue;
import net.bytebuddy.implementation.bytecode.assign.Assigner;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import static net.bytebuddy.matcher.ElementMatchers.isAnnotatedWith;

public class JamMemberMeta<Psi extends PsiMember, T> {
  private static final Map<Class<?>, Class<?>> IMPLEMENTATIONS = new ConcurrentHashMap<>();
  private final Class<T> myClass;

  /**
   * Parent and key are dropped in this stub; the platform keeps both.
   */
  public JamMemberMeta(@Nullable JamMemberMeta<?, ? super T> parent, Class<T> jamClass, @Nullable SemKey<T> key) {
    myClass = jamClass;
  }

  /**
   * The query is ignored in this stub, so no children are found through the meta, unlike the
   * platform.
   */
  public JamMemberMeta<Psi, T> addChildrenQuery(JamChildrenQuery<?> query) {
    return this;
  }

  /**
   * The producer is ignored in this stub, so no navigation targets arise from it, unlike the
   * platform.
   */
  public JamMemberMeta<Psi, T> addPomTargetProducer(BiConsumer<T, Consumer<PsiTarget>> producer) {
    return this;
  }

  public T createJamElement(Psi member) {
    return instantiate(myClass, member);
  }

  /** Subclasses the abstract JAM class: its @JamPsiConnector methods return the member, @JamPsiValidity ones its validity. */
  public static <T> T instantiate(Class<T> jamClass, PsiMember member) {
    Class<?> impl = IMPLEMENTATIONS.computeIfAbsent(jamClass, c -> new ByteBuddy().subclass(c)
      .defineField("psiMember", PsiMember.class, Visibility.PUBLIC)
      .method(isAnnotatedWith(JamPsiConnector.class))
      .intercept(FieldAccessor.ofField("psiMember").withAssigner(Assigner.DEFAULT, Assigner.Typing.DYNAMIC))
      .method(isAnnotatedWith(JamPsiValidity.class)).intercept(MethodDelegation.to(Validity.class))
      .make().load(c.getClassLoader()).getLoaded());
    try {
      Object result = null;
      for (Constructor<?> constructor : impl.getConstructors()) {
        Class<?>[] params = constructor.getParameterTypes();
        if (params.length == 1 && params[0].isInstance(member)) result = constructor.newInstance(member);
      }
      if (result == null) result = impl.getConstructor().newInstance();
      impl.getField("psiMember").set(result, member);
      return jamClass.cast(result);
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  public static class Validity {
    public static boolean isValid(@FieldValue("psiMember") PsiMember member) {
      return member != null && member.isValid();
    }
  }
}
