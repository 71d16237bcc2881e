// Stand-in of the host platform: finds the module a file or element belongs to.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.JarFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import host.HostProject;

public class ModuleUtilCore {
  /** The module whose directory holds the file, or the jar the file is in. */
  public static Module findModuleForFile(VirtualFile file, Project project) {
    VirtualFile jar = file == null ? null : JarFileSystem.getInstance().getVirtualFileForJar(file);
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      if (file != null && VfsUtilCore.isAncestor(HostProject.getModuleDir(module), jar != null ? jar : file, false)) return module;
    }
    return null;
  }

  public static Module findModuleForPsiElement(PsiElement element) {
    PsiFile psiFile = element.getContainingFile();
    VirtualFile file = element instanceof PsiFileSystemItem ? ((PsiFileSystemItem)element).getVirtualFile()
                                                            : psiFile == null ? null : psiFile.getVirtualFile();
    return findModuleForFile(file, element.getProject());
  }
}
