// Stand-in of the host platform: an element of the DOM over an XML file.
package com.intellij.util.xml;

import com.intellij.openapi.module.Module;
import com.intellij.psi.xml.XmlElement;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;

import org.jetbrains.annotations.Nullable;

public interface DomElement {
  @Nullable XmlTag getXmlTag();

  @Nullable XmlElement getXmlElement();

  @Nullable <T extends DomElement> T getParentOfType(Class<T> requiredClass, boolean strict);

  boolean isValid();

  <T extends DomElement> T createStableCopy();

  DomManager getManager();

  @Nullable Module getModule();

  <T extends DomElement> DomFileElement<T> getRoot();

  XmlFile getContainingFile();
}
