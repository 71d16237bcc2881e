package com.intellij.jsf.facelets;

import com.intellij.jsf.facelets.lang.FaceletsFile;
import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.module.Module;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.GlobalSearchScope;

import org.jetbrains.annotations.Nullable;

/**
 * Tells Facelets pages and modules with Facelets apart.
 */
public class FaceletsManager {
  private FaceletsManager() {
  }

  /**
   * True for a page parsed as Facelets (see FaceletsFileViewProvider).
   */
  public static boolean isFaceletFile(@Nullable final PsiFile file) {
    // The original file is checked, so the completion copy of a Facelets page still counts.
    return file != null && file.getOriginalFile() instanceof FaceletsFile;
  }

  /**
   * Facelets is built into JSF 2.0 and later; earlier versions need the Facelets library.
   */
  public static boolean isFaceletsEnabled(@Nullable final Module module) {
    // The class lookup covers module libraries, so a Facelets jar on the classpath enables
    // Facelets for JSF before 2.0.
    return module != null && (JsfCommonUtils.isJsf_2_0(module) ||
                              JavaPsiFacade.getInstance(module.getProject()).findClass("com.sun.facelets.FaceletViewHandler",
                                                                                      GlobalSearchScope.moduleWithLibrariesScope(module)) != null);
  }
}
