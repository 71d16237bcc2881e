// Stand-in of the host platform: creates Java types.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;
import host.JavaSupport;
import org.jetbrains.annotations.Nullable;

import java.util.Set;

public class PsiElementFactory {
  private static final Set<String> PRIMITIVES = Set.of("void", "boolean", "char", "byte", "short", "int", "long", "float", "double");
  private final Project myProject;

  PsiElementFactory(Project project) {
    myProject = project;
  }

  public PsiClassType createType(PsiClass aClass) {
    return createTypeByFQClassName(aClass.getQualifiedName());
  }

  public PsiClassType createTypeByFQClassName(String qualifiedName) {
    return JavaSupport.get(myProject).classType(qualifiedName);
  }

  public PsiClassType createTypeByFQClassName(String qualifiedName, GlobalSearchScope scope) {
    return createTypeByFQClassName(qualifiedName);
  }

  /** A simple class name is taken from java.lang when such a class exists. */
  public PsiType createTypeFromText(String text, @Nullable PsiElement context) {
    text = text.trim();
    if (text.equals("void")) return PsiType.VOID;
    if (PRIMITIVES.contains(text) || text.endsWith("]")) return new PsiType(text);
    if (!text.contains(".") && JavaSupport.get(myProject).findClass("java.lang." + text, GlobalSearchScope.allScope(myProject)) != null) {
      text = "java.lang." + text;
    }
    return createTypeByFQClassName(text);
  }
}
