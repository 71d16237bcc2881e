// Stand-in of the host platform: a JSP page, fragment or document (.jsp, .jspf, .jspx), an XML file that is a JSP file.
package com.intellij.psi.impl.source.jsp;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.jsp.JspFile;
import com.intellij.psi.xml.XmlFileImpl;

public class JspFileImpl extends XmlFileImpl implements JspFile {
  public JspFileImpl(VirtualFile file, PsiManager manager) {
    super(file, manager);
  }
}
