// Stand-in of the host platform: reports problems of DOM elements into the inspection's holder.
package com.intellij.util.xml.highlighting;

import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiElement;
import com.intellij.util.xml.DomElement;

public class DomElementAnnotationHolder {
  private final ProblemsHolder myHolder;

  DomElementAnnotationHolder(ProblemsHolder holder) {
    myHolder = holder;
  }

  /** Marks the element's XML, or its nearest existing parent tag, or the file. */
  public void createProblem(DomElement element, String message) {
    PsiElement target = element.getXmlElement();
    if (target == null) target = element.getXmlTag();
    myHolder.registerProblem(target != null ? target : myHolder.getFile(), message);
  }
}
