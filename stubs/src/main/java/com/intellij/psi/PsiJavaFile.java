// Stand-in of the host platform: a Java source file.
package com.intellij.psi;

public interface PsiJavaFile extends PsiFile {
  PsiClass[] getClasses();
}
