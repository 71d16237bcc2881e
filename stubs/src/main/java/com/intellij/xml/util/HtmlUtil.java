// Stand-in of the host platform: helpers for HTML.
package com.intellij.xml.util;

import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlElement;
import com.intellij.psi.xml.XmlFileImpl;

public class HtmlUtil {
  /** True in a file whose DOCTYPE is the plain HTML5 "<!DOCTYPE html>". */
  public static boolean isHtml5Context(XmlElement context) {
    PsiFile file = context.getContainingFile();
    return file instanceof XmlFileImpl && ((XmlFileImpl)file).isHtml5();
  }
}
