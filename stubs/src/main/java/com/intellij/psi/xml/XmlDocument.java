// Stand-in of the host platform: the document of an XML file (prolog and root tag).
package com.intellij.psi.xml;

public interface XmlDocument extends XmlElement {
  XmlTag getRootTag();
}
