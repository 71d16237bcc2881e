// Stand-in of the host platform: a file in the PSI.
package com.intellij.psi;

import com.intellij.navigation.ItemPresentation;
import com.intellij.openapi.fileTypes.FileType;

import javax.swing.Icon;

public interface PsiFile extends PsiFileSystemItem {
  PsiFile[] EMPTY_ARRAY = new PsiFile[0];

  PsiDirectory getContainingDirectory();

  FileType getFileType();

  default PsiFile getOriginalFile() {
    return this;
  }

  default ItemPresentation getPresentation() {
    return new ItemPresentation() {
      public String getPresentableText() {
        return getName();
      }

      public Icon getIcon(boolean unused) {
        return getFileType().getIcon();
      }
    };
  }

  default boolean isDirectory() {
    return false;
  }

  /** The deepest element covering the offset, or null. */
  default PsiElement findElementAt(int offset) {
    return null;
  }
}
