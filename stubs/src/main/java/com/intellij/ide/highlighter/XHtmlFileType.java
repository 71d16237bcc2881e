// Stand-in of the host platform: the XHTML file type.
package com.intellij.ide.highlighter;

/** Facelets pages: an XHTML file is a JSPX-like page. */
public class XHtmlFileType extends JspxFileType {
  public static final XHtmlFileType INSTANCE = new XHtmlFileType();

  private XHtmlFileType() {
    super("XHTML");
  }
}
