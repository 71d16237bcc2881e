// Stand-in of the host platform: a directory in the PSI.
package com.intellij.psi;

public interface PsiDirectory extends PsiFileSystemItem {
  PsiDirectory getParentDirectory();

  PsiDirectory[] getSubdirectories();

  PsiFile[] getFiles();

  PsiDirectory findSubdirectory(String name);

  PsiFile findFile(String name);

  PsiDirectory createSubdirectory(String name);

  /** Throws when a file of that name cannot be made here. */
  void checkCreateFile(String name);
}
