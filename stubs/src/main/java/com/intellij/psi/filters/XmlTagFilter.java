// Stand-in of the host platform: accepts XML tags.
package com.intellij.psi.filters;

import com.intellij.psi.PsiElement;
import com.intellij.psi.xml.XmlTag;

public class XmlTagFilter implements ElementFilter {
  public static final XmlTagFilter INSTANCE = new XmlTagFilter();

  public boolean isAcceptable(Object element, PsiElement context) {
    return element instanceof XmlTag;
  }

  public boolean isClassAcceptable(Class hintClass) {
    // Any class passes; the platform requires XmlTag.
    return true;
  }
}
