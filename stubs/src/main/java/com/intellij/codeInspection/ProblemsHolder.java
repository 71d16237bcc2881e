// Stand-in of the host platform: collects the problems an inspection finds in a file.
package com.intellij.codeInspection;

import com.intellij.psi.*;
import java.util.*;

public class ProblemsHolder {
  private final PsiFile myFile;
  private final List<ProblemDescriptor> myProblems = new ArrayList<>();

  public ProblemsHolder(PsiFile file) {
    myFile = file;
  }

  public PsiFile getFile() {
    return myFile;
  }

  public void registerProblem(PsiElement element, String descriptionTemplate, LocalQuickFix... fixes) {
    myProblems.add(new ProblemDescriptor(element, descriptionTemplate, fixes));
  }

  public List<ProblemDescriptor> getResults() {
    return myProblems;
  }
}
