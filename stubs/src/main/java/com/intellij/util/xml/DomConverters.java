// Stand-in of the host platform: the converters used when a getter names none, chosen by value class.
package com.intellij.util.xml;

import com.intellij.j2ee.web.WebReferenceContributor;
import com.intellij.openapi.paths.PathReference;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;

class DomConverters {
  static Converter<Object> getDefault(final Class<?> aClass) {
    return new Converter<Object>() {
      public Object fromString(String s, ConvertContext context) {
        if (s == null || aClass == String.class || aClass == Object.class) return s;
        s = s.trim();
        final Project project = context.getFile().getProject();
        if (aClass == PsiClass.class) return JavaPsiFacade.getInstance(project).findClass(s, GlobalSearchScope.allScope(project));
        if (aClass == PathReference.class) {
          final String path = s;
          return new PathReference(path) {
            public PsiElement resolve() {
              return WebReferenceContributor.resolvePath(path, context.getFile());
            }
          };
        }
        if (aClass == PsiType.class) return s.isEmpty() ? null : JavaPsiFacade.getElementFactory(project).createTypeFromText(s, null);
        try {
          if (aClass == Integer.class) return Integer.valueOf(s);
          if (aClass == Long.class) return Long.valueOf(s);
        }
        catch (NumberFormatException e) {
          return null;
        }
        if (aClass == Boolean.class) return Boolean.valueOf(s);
        if (aClass.isEnum()) {
          for (Object constant : aClass.getEnumConstants()) {
            if (constant.toString().equals(s) || ((Enum<?>)constant).name().equalsIgnoreCase(s)) return constant;
          }
        }
        return null;
      }

      public String toString(Object o, ConvertContext context) {
        if (o instanceof PsiClass) return ((PsiClass)o).getQualifiedName();
        if (o instanceof PathReference) return ((PathReference)o).getPath();
        if (o instanceof PsiType) return ((PsiType)o).getCanonicalText();
        return o == null ? null : o instanceof Enum ? ((Enum<?>)o).name().toLowerCase() : o.toString();
      }
    };
  }
}
