// Stand-in of the host platform: an inspection checking one file at a time (extension point com.intellij.localInspection).
package com.intellij.codeInspection;

import com.intellij.codeHighlighting.HighlightDisplayLevel;
import com.intellij.psi.PsiFile;

public abstract class LocalInspectionTool {
  public String getDisplayName() {
    return getShortName();
  }

  public String getShortName() {
    return getClass().getSimpleName().replaceFirst("Inspection$", "");
  }

  public HighlightDisplayLevel getDefaultLevel() {
    return HighlightDisplayLevel.WARNING;
  }

  public void checkFile(PsiFile file, ProblemsHolder holder) {
  }
}
