// Stand-in of the host platform: the DOM of a whole XML file.
package com.intellij.util.xml;

import com.intellij.psi.xml.XmlFile;

public interface DomFileElement<T extends DomElement> {
  T getRootElement();

  XmlFile getFile();
}
