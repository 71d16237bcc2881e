// Stand-in of the host platform: a fix creating a file with the given text in a directory.
package com.intellij.codeInsight.daemon.quickFix;

import com.intellij.codeInspection.*;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;
import com.intellij.util.IncorrectOperationException;
import java.io.IOException;
import java.nio.file.*;

public class CreateFileFix implements LocalQuickFix {
  private final String myNewFileName;
  private final PsiDirectory myDirectory;
  private final String myText;

  /**
   * isDirectory and key are ignored, so no directory is ever made, unlike the platform's fix.
   */
  public CreateFileFix(boolean isDirectory, String newFileName, PsiDirectory directory, String text, String key) {
    myNewFileName = newFileName;
    myDirectory = directory;
    myText = text;
  }

  public String getText() {
    return "Create file " + myNewFileName;
  }

  public String getName() {
    return getText();
  }

  public String getFamilyName() {
    return "Create file";
  }

  public void applyFix(Project project, ProblemDescriptor descriptor) {
    try {
      Files.writeString(Path.of(myDirectory.getVirtualFile().getPath(), myNewFileName), myText);
    }
    catch (IOException e) {
      throw new IncorrectOperationException(e.getMessage());
    }
  }
}
