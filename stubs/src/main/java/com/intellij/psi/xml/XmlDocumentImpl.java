// Stand-in of the host platform: the document of a parsed XML file.
package com.intellij.psi.xml;

import com.intellij.psi.*;

class XmlDocumentImpl extends XmlNodeImpl implements XmlDocument {
  public XmlTag getRootTag() {
    for (XmlNodeImpl kid : kids) {
      if (kid instanceof XmlTag) return (XmlTag)kid;
    }
    return null;
  }
}
