// Stand-in of the host platform: a visitor of XML PSI elements.
package com.intellij.psi;

import com.intellij.psi.xml.XmlTag;

public abstract class XmlElementVisitor extends PsiElementVisitor {
  public void visitXmlTag(XmlTag tag) {
    visitElement(tag);
  }
}
