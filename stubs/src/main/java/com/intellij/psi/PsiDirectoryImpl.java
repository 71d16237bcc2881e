// Stand-in of the host platform: a directory of the PSI over a VirtualFile.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.IncorrectOperationException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PsiDirectoryImpl implements PsiDirectory {
  private final VirtualFile myFile;
  private final PsiManager myManager;

  public PsiDirectoryImpl(VirtualFile file, PsiManager manager) {
    myFile = file;
    myManager = manager;
  }

  public VirtualFile getVirtualFile() {
    return myFile;
  }

  public boolean isDirectory() {
    return true;
  }

  public String getName() {
    return myFile.getName();
  }

  public PsiManager getManager() {
    return myManager;
  }

  public PsiFile getContainingFile() {
    return null;
  }

  public boolean isValid() {
    return myFile.isValid();
  }

  public boolean isWritable() {
    return myFile.isWritable();
  }

  public PsiElement getParent() {
    return getParentDirectory();
  }

  public PsiDirectory getParentDirectory() {
    return myManager.findDirectory(myFile.getParent());
  }

  public PsiElement[] getChildren() {
    List<PsiElement> result = new ArrayList<>();
    for (VirtualFile child : myFile.getChildren()) {
      PsiElement element = child.isDirectory() ? myManager.findDirectory(child) : myManager.findFile(child);
      if (element != null) result.add(element);
    }
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }

  public PsiDirectory[] getSubdirectories() {
    List<PsiDirectory> result = new ArrayList<>();
    for (VirtualFile child : myFile.getChildren()) {
      if (child.isDirectory()) result.add(myManager.findDirectory(child));
    }
    return result.toArray(new PsiDirectory[0]);
  }

  public PsiFile[] getFiles() {
    List<PsiFile> result = new ArrayList<>();
    for (VirtualFile child : myFile.getChildren()) {
      if (!child.isDirectory()) result.add(myManager.findFile(child));
    }
    return result.toArray(PsiFile.EMPTY_ARRAY);
  }

  public PsiDirectory findSubdirectory(String name) {
    VirtualFile child = myFile.findChild(name);
    return child == null ? null : myManager.findDirectory(child);
  }

  public PsiFile findFile(String name) {
    VirtualFile child = myFile.findChild(name);
    return child == null ? null : myManager.findFile(child);
  }

  public void checkCreateFile(String name) {
    if (myFile.findChild(name) != null) throw new IncorrectOperationException(name + " already exists");
    if (!isWritable()) throw new IncorrectOperationException(getName() + " is read-only");
  }

  public PsiDirectory createSubdirectory(String name) {
    File dir = new File(myFile.getPath(), name);
    if (!dir.mkdirs() && !dir.isDirectory()) throw new IncorrectOperationException("cannot create " + dir);
    VirtualFile child = myFile.findChild(name);
    if (child == null) throw new IncorrectOperationException("cannot find " + dir);
    return myManager.findDirectory(child);
  }

  @Override
  public String toString() {
    return "PsiDirectory:" + myFile.getPath();
  }
}
