// Stand-in of the host platform: a path string and what it resolves to.
package com.intellij.openapi.paths;

import com.intellij.psi.PsiElement;

public class PathReference {
  private final String myPath;

  public PathReference(String path) {
    myPath = path;
  }

  public String getPath() {
    return myPath;
  }

  public PsiElement resolve() {
    return null;
  }
}
