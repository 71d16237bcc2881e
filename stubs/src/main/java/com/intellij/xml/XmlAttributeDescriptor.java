// Stand-in of the host platform: what a tag allows for one attribute.
package com.intellij.xml;

import com.intellij.psi.PsiElement;

public interface XmlAttributeDescriptor {
  XmlAttributeDescriptor[] EMPTY = new XmlAttributeDescriptor[0];

  String getName();

  PsiElement getDeclaration();

  default boolean hasIdType() {
    return false;
  }

  default boolean hasIdRefType() {
    return false;
  }
}
