// Stand-in of the host platform: Java bean properties: getters and setters.
package com.intellij.psi.util;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import org.jetbrains.annotations.Nullable;

import java.beans.Introspector;
import java.util.LinkedHashMap;
import java.util.Map;

public class PropertyUtil {
  public static boolean isSimplePropertyGetter(PsiMethod method) {
    String name = method.getName();
    PsiType type = method.getReturnType();
    if (type == null || type == PsiType.VOID || method.getParameterList().getParametersCount() != 0) return false;
    return name.startsWith("get") && name.length() > 3 || name.startsWith("is") && name.length() > 2 && type.equalsToText("boolean");
  }

  public static boolean isSimplePropertySetter(PsiMethod method) {
    String name = method.getName();
    return name.startsWith("set") && name.length() > 3 && method.getParameterList().getParametersCount() == 1;
  }

  /** "getFooBar" and "setFooBar" give "fooBar"; null for a method that is no accessor. */
  @Nullable
  public static String getPropertyName(PsiMethod method) {
    String name = method.getName();
    if (isSimplePropertyGetter(method)) return Introspector.decapitalize(name.substring(name.startsWith("is") ? 2 : 3));
    return isSimplePropertySetter(method) ? Introspector.decapitalize(name.substring(3)) : null;
  }

  /** Property name to accessor, over own and inherited methods. */
  public static Map<String, PsiMethod> getAllProperties(PsiClass aClass, boolean acceptSetters, boolean acceptGetters) {
    Map<String, PsiMethod> result = new LinkedHashMap<>();
    for (PsiMethod method : aClass.getAllMethods()) {
      if (acceptGetters && isSimplePropertyGetter(method) || acceptSetters && isSimplePropertySetter(method)) {
        result.putIfAbsent(getPropertyName(method), method);
      }
    }
    return result;
  }
}
