// Stand-in of the host platform: a web directory element over the PsiFile or PsiDirectory it stands for.
package com.intellij.psi.jsp;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.PsiElementBase;

public class WebDirectoryElementImpl extends PsiElementBase implements WebDirectoryElement {
  private final PsiFileSystemItem myItem;

  public WebDirectoryElementImpl(PsiFileSystemItem item) {
    myItem = item;
  }

  public PsiFile getOriginalFile() {
    return myItem instanceof PsiFile ? (PsiFile)myItem : null;
  }

  public String getName() {
    return myItem.getName();
  }

  public VirtualFile getVirtualFile() {
    return myItem.getVirtualFile();
  }

  public boolean isDirectory() {
    return myItem.isDirectory();
  }

  public PsiElement getParent() {
    return myItem.getParent();
  }

  public PsiElement getNavigationElement() {
    return myItem;
  }

  public PsiManager getManager() {
    return myItem.getManager();
  }

  public Project getProject() {
    return myItem.getProject();
  }
}
