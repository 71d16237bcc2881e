/*
 * Describes one composite component tag by its name and the XmlFile that defines it. That file
 * serves as the declaration, and it is also where the attribute descriptors are read from.
 */
package com.intellij.jsf.composite;

import com.intellij.psi.PsiElement;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.xml.XmlAttributeDescriptor;
import com.intellij.xml.XmlElementDescriptor;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * A composite component tag: declared by its component file, with the attributes of that file's
 * interface.
 */
public class CompositeComponentDescriptor implements XmlElementDescriptor {
  private final String myName;
  private final XmlFile myFile;

  public CompositeComponentDescriptor(@NotNull final String name, @NotNull final XmlFile file) {
    myName = name;
    myFile = file;
  }

  public String getName() {
    return myName;
  }

  public PsiElement getDeclaration() {
    return myFile;
  }

  /**
   * The context tag is not used: every use of the component gets the set CompositeUtil derives
   * from the file, copied into an array.
   */
  public XmlAttributeDescriptor[] getAttributesDescriptors(final XmlTag context) {
    final Set<XmlAttributeDescriptor> descriptors = CompositeUtil.getCompositeComponentXmlAttributeDescriptors(myFile);
    return descriptors.toArray(XmlAttributeDescriptor.EMPTY);
  }
}
