// Stand-in of the host platform: where a DOM value is converted.
package com.intellij.util.xml;

import com.intellij.openapi.module.Module;
import com.intellij.psi.xml.XmlFile;

import org.jetbrains.annotations.Nullable;

public class ConvertContext {
  private final DomElement myElement;

  public ConvertContext(DomElement element) {
    myElement = element;
  }

  public DomElement getInvocationElement() {
    return myElement;
  }

  @Nullable
  public Module getModule() {
    return myElement.getModule();
  }

  public XmlFile getFile() {
    return myElement.getRoot().getFile();
  }
}
