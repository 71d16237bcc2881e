// Stand-in of the host platform: the place where a live template or abbreviation is expanded.
package com.intellij.codeInsight.template;

import com.intellij.psi.*;

public class CustomTemplateCallback {
  private final PsiElement myContext;

  public CustomTemplateCallback(PsiElement context) {
    myContext = context;
  }

  public PsiElement getContext() {
    return myContext;
  }

  public PsiFile getFile() {
    return myContext.getContainingFile();
  }
}
