// Stand-in of the host platform: a deployment descriptor file of a facet.
package com.intellij.util.descriptors;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

public class ConfigFile {
  private final Project myProject;
  private final VirtualFile myFile;

  public ConfigFile(Project project, VirtualFile file) {
    myProject = project;
    myFile = file;
  }

  public PsiFile getPsiFile() {
    return myFile == null || !myFile.isValid() ? null : PsiManager.getInstance(myProject).findFile(myFile);
  }
}
