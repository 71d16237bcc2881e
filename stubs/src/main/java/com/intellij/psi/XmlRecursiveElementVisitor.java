// Stand-in of the host platform: an XML visitor that walks the whole subtree.
package com.intellij.psi;

public class XmlRecursiveElementVisitor extends XmlElementVisitor {
  @Override
  public void visitElement(PsiElement element) {
    element.acceptChildren(this);
  }
}
