// Stand-in of the host platform: the JSPX file type.
package com.intellij.ide.highlighter;

import com.intellij.openapi.fileTypes.FileTypeImpl;

public class JspxFileType extends FileTypeImpl {
  public static final JspxFileType INSTANCE = new JspxFileType("JSPX");

  protected JspxFileType(String name) {
    super(name);
  }
}
