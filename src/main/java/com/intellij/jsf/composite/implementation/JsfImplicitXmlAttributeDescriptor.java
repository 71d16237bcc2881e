package com.intellij.jsf.composite.implementation;

import com.intellij.psi.PsiElement;
import com.intellij.psi.xml.XmlTag;
import com.intellij.xml.XmlAttributeDescriptor;

import org.jetbrains.annotations.NotNull;

/**
 * An attribute every component has without declaring it (such as "rendered"); it is declared by
 * the tag that implies it.
 */
public class JsfImplicitXmlAttributeDescriptor implements XmlAttributeDescriptor {
  private final XmlTag myTag;
  private final String myName;

  public JsfImplicitXmlAttributeDescriptor(@NotNull final XmlTag tag, @NotNull final String name) {
    myTag = tag;
    myName = name;
  }

  public String getName() {
    return myName;
  }

  public PsiElement getDeclaration() {
    // The attribute has no declaring tag of its own, so the tag passed in stands as its
    // declaration.
    return myTag;
  }
}
