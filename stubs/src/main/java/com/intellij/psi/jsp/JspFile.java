// Stand-in of the host platform: a JSP-like page file (JSP, JSPX, Facelets).
package com.intellij.psi.jsp;

import com.intellij.psi.xml.XmlFile;

public interface JspFile extends XmlFile {
}
