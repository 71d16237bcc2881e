// Stand-in of the host platform: an inspection of the DOM of files with the given root class.
package com.intellij.util.xml.highlighting;

import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlFile;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;

import org.jetbrains.annotations.NotNull;

public abstract class DomElementsInspection<T extends DomElement> extends LocalInspectionTool {
  private final Class<T> myRootClass;

  protected DomElementsInspection(Class<T> rootClass) {
    myRootClass = rootClass;
  }

  public abstract void checkFileElement(DomFileElement<T> domFileElement, DomElementAnnotationHolder holder);

  /** Checks the file when its root is of the class. */
  @Override
  public void checkFile(@NotNull PsiFile file, @NotNull ProblemsHolder holder) {
    final DomFileElement<T> element = file instanceof XmlFile ? DomManager.getDomManager(file.getProject()).getFileElement((XmlFile)file, myRootClass) : null;
    if (element != null) checkFileElement(element, new DomElementAnnotationHolder(holder));
  }
}
