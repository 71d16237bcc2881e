/*
 * Base for inspections of annotated JSF classes. checkFile skips files that are not Java and files
 * outside a module with JSF support. It then walks every top-level class and, depth first, all
 * nested classes, calling the subclass's checkClass on each with the same holder and module.
 */
package com.intellij.jsf.highlighting.jam;

import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.jsf.resources.FacesBundle;
import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaFile;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the inspections of annotated JSF classes: checks each class of a Java file that lies in
 * a module with JSF, nested classes too.
 */
public abstract class BaseJsfJamInspection extends LocalInspectionTool {
  @NotNull
  public String getGroupDisplayName() {
    return FacesBundle.message("model.inspection.group.name");
  }

  public void checkFile(@NotNull final PsiFile file, @NotNull final ProblemsHolder holder) {
    if (!(file instanceof PsiJavaFile)) return;
    final Module module = ModuleUtilCore.findModuleForPsiElement(file);
    // The module is resolved once per file and passed down, so checkClass does not look it up for
    // each class.
    if (module == null || !JsfCommonUtils.isJsfSupported(module)) return;
    for (PsiClass aClass : ((PsiJavaFile)file).getClasses()) {
      checkClassAndInnerClasses(aClass, holder, module);
    }
  }

  private void checkClassAndInnerClasses(PsiClass aClass, ProblemsHolder holder, Module module) {
    // The outer class is checked before its inner classes, so its problems are registered first.
    checkClass(aClass, holder, module);
    for (PsiClass innerClass : aClass.getInnerClasses()) {
      checkClassAndInnerClasses(innerClass, holder, module);
    }
  }

  protected abstract void checkClass(PsiClass aClass, ProblemsHolder holder, @NotNull Module module);
}
