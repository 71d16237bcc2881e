// Stand-in of the host platform: a problem found on an element, with its fixes.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;

public class ProblemDescriptor {
  private final PsiElement myElement;
  private final String myDescription;

  /**
   * Fixes are discarded.
   */
  public ProblemDescriptor(PsiElement element, String description, LocalQuickFix... fixes) {
    myElement = element;
    myDescription = description;
  }

  public PsiElement getPsiElement() {
    return myElement;
  }

  public String getDescriptionTemplate() {
    return myDescription;
  }
}
