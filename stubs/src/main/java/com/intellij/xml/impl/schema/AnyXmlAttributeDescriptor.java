// Stand-in of the host platform: descriptor of an attribute with the given name and any value.
package com.intellij.xml.impl.schema;

import com.intellij.psi.PsiElement;
import com.intellij.xml.XmlAttributeDescriptor;

public class AnyXmlAttributeDescriptor implements XmlAttributeDescriptor {
  private final String myName;

  public AnyXmlAttributeDescriptor(String name) {
    myName = name;
  }

  public String getName() {
    return myName;
  }

  public PsiElement getDeclaration() {
    return null;
  }
}
