// Stand-in of the host platform: a file or directory seen through the web roots of a web facet.
package com.intellij.psi.jsp;

import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;

public interface WebDirectoryElement extends PsiFileSystemItem {
  /** The PsiFile this element stands for, or null for a directory. */
  PsiFile getOriginalFile();
}
