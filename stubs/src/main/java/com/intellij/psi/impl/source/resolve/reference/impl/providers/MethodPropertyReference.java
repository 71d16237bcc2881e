// Stand-in of the host platform: a bean property name, resolved to its setter in the class named by another element.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.*;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.xml.XmlTag;
import java.util.*;

public abstract class MethodPropertyReference extends PsiReferenceBase<PsiElement> {
  public MethodPropertyReference(PsiElement element, boolean soft) {
    super(element, soft);
  }

  protected abstract PsiElement getClassReferencesElement();

  public PsiClass resolveClass() {
    PsiElement element = getClassReferencesElement();
    if (!(element instanceof XmlTag)) return null;
    String name = ((XmlTag)element).getValue().getText().trim();
    Module module = ModuleUtilCore.findModuleForPsiElement(myElement);
    if (name.isEmpty() || module == null) return null;
    return JavaPsiFacade.getInstance(myElement.getProject()).findClass(name, GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module));
  }

  private List<PsiMethod> getSetters() {
    List<PsiMethod> setters = new ArrayList<>();
    PsiClass aClass = resolveClass();
    if (aClass == null) return setters;
    for (PsiMethod method : aClass.getAllMethods()) {
      if (method.getName().startsWith("set") && method.getName().length() > 3 && method.getParameterList().getParameters().length == 1) {
        setters.add(method);
      }
    }
    return setters;
  }

  private static String propertyName(PsiMethod setter) {
    String name = setter.getName().substring(3);
    return name.length() > 1 && Character.isUpperCase(name.charAt(1)) ? name : Character.toLowerCase(name.charAt(0)) + name.substring(1);
  }

  public PsiElement resolve() {
    String name = getCanonicalText().trim();
    for (PsiMethod setter : getSetters()) {
      if (propertyName(setter).equals(name)) return setter;
    }
    return null;
  }

  public Object[] getVariants() {
    List<Object> variants = new ArrayList<>();
    for (PsiMethod setter : getSetters()) variants.add(LookupElementBuilder.create(setter, propertyName(setter)));
    return variants.toArray();
  }
}
