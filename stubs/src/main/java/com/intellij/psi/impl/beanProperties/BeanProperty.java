// Stand-in of the host platform: a Java bean property, known by its getter or setter.
package com.intellij.psi.impl.beanProperties;

import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PropertyUtil;
import org.jetbrains.annotations.Nullable;

public class BeanProperty {
  private final PsiMethod myMethod;

  private BeanProperty(PsiMethod method) {
    myMethod = method;
  }

  @Nullable
  public static BeanProperty createBeanProperty(PsiMethod method) {
    return PropertyUtil.getPropertyName(method) == null ? null : new BeanProperty(method);
  }

  public PsiMethod getMethod() {
    return myMethod;
  }

  public String getName() {
    return PropertyUtil.getPropertyName(myMethod);
  }

  /** The getter's return type or the setter's parameter type. */
  public PsiType getPropertyType() {
    return PropertyUtil.isSimplePropertyGetter(myMethod) ? myMethod.getReturnType() : myMethod.getParameterList().getParameters()[0].getType();
  }

  public boolean equals(Object o) {
    return o instanceof BeanProperty && ((BeanProperty)o).myMethod.equals(myMethod);
  }

  public int hashCode() {
    return myMethod.hashCode();
  }
}
