/*
 * Reports JSF-annotated classes that do not extend or implement the base type their annotation
 * requires. checkClass runs one check per annotation and base-type pair, covering components,
 * converters, renderers and validators. checkAnnotatedComponent looks up the annotation on the
 * class and, only if it is present, asks isNonExtends whether the base type is missing from the
 * class's hierarchy. A mismatch is registered on the annotation itself, and the inspection
 * defaults to error level.
 */
package com.intellij.jsf.highlighting.jam;

import com.intellij.codeHighlighting.HighlightDisplayLevel;
import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.jsf.resources.FacesInspectionsBundle;
import com.intellij.openapi.module.Module;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class JsfJamExtendsClassInconsistencyInspection extends BaseJsfJamInspection {
  protected void checkClass(final PsiClass aClass, final ProblemsHolder holder, @NotNull final Module module) {
    // Each pair is checked on its own, so a class carrying several of these annotations can get
    // one problem per unmet base type.
    checkAnnotatedComponent(aClass, holder, module, "javax.faces.component.FacesComponent", "javax.faces.component.UIComponent");
    checkAnnotatedComponent(aClass, holder, module, "javax.faces.convert.FacesConverter", "javax.faces.convert.Converter");
    checkAnnotatedComponent(aClass, holder, module, "javax.faces.render.FacesRenderer", "javax.faces.render.Renderer");
    checkAnnotatedComponent(aClass, holder, module, "javax.faces.validator.FacesValidator", "javax.faces.validator.Validator");
  }

  private static void checkAnnotatedComponent(final PsiClass aClass,
                                              final ProblemsHolder holder,
                                              final Module module,
                                              final String annotation,
                                              final String baseClassFQN) {
    final PsiAnnotation psiAnnotation = AnnotationUtil.findAnnotation(aClass, annotation);
    // The inheritance check runs only for annotated classes. For example, a class annotated with
    // FacesConverter that implements nothing gets a problem naming javax.faces.convert.Converter.
    if (psiAnnotation != null && isNonExtends(aClass, baseClassFQN, module)) {
      holder.registerProblem(psiAnnotation, FacesInspectionsBundle.message("JsfJamExtendsClassInconsistencyInspection.interface.must.be.implemented", baseClassFQN));
    }
  }

  @SuppressWarnings({"SimplifiableIfStatement", "BooleanMethodIsAlwaysInverted"})
  private static boolean isNonExtends(final PsiClass psiClass, final String baseClass, final Module module) {
    // The base class is resolved in the module plus its dependencies and libraries, the same
    // classpath the annotated class compiles against.
    final PsiClass basePsiClass = JavaPsiFacade.getInstance(psiClass.getProject()).findClass(baseClass,
      GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module));
    // If the JSF API is not resolvable in that scope, the class is treated as conforming, so
    // nothing is reported instead of every annotated class being flagged.
    if (basePsiClass == null) return false;

    // Deep check: an indirect subclass or an implementation through a superinterface counts as
    // conforming.
    return !psiClass.isInheritor(basePsiClass, true);
  }

  @Nls
  @NotNull
  public String getDisplayName() {
    return FacesInspectionsBundle.message("inspection.name.extends.inconsistency.errors");
  }

  @NonNls
  @NotNull
  public String getShortName() {
    return "JsfJamExtendsClassInconsistencyInspection";
  }

  @NotNull
  @Override
  public HighlightDisplayLevel getDefaultLevel() {
    return HighlightDisplayLevel.ERROR;
  }
}
