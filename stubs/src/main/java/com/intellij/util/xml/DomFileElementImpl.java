// Stand-in of the host platform: the file element of a DOM, holding the root proxy.
package com.intellij.util.xml;

import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;

public class DomFileElementImpl<T extends DomElement> implements DomFileElement<T> {
  private final XmlFile myFile;
  private final Class<T> myClass;
  final DomManager myManager;

  DomFileElementImpl(XmlFile file, Class<T> aClass, DomManager manager) {
    myFile = file;
    myClass = aClass;
    myManager = manager;
  }

  /** FacesConfig stands for faces-config, WebApp for web-app. */
  static String getRootTagName(Class<?> aClass) {
    // The root tag name comes from the class's simple name here, whereas the platform takes it
    // from a registered DOM file description.
    return DomInvocationHandler.dashed(aClass.getSimpleName());
  }

  @SuppressWarnings("unchecked")
  public T getRootElement() {
    return (T)new DomInvocationHandler(this, null, myClass, null, getRootTagName(myClass), 0, false).myProxy;
  }

  public XmlFile getFile() {
    return myFile;
  }

  XmlTag getRootTag() {
    final XmlDocument document = myFile.getDocument();
    return document == null ? null : document.getRootTag();
  }

  boolean isValid() {
    final XmlTag tag = getRootTag();
    return myFile.isValid() && tag != null && getRootTagName(myClass).equals(tag.getLocalName());
  }

  public boolean equals(Object o) {
    return o instanceof DomFileElementImpl && ((DomFileElementImpl<?>)o).myFile.equals(myFile) && ((DomFileElementImpl<?>)o).myClass == myClass;
  }

  public int hashCode() {
    return myFile.hashCode();
  }
}
