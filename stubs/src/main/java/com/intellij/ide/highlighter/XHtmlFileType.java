// Stand-in of the host platform: the XHTML file type.
package com.intellij.ide.highlighter;

import com.intellij.openapi.fileTypes.FileTypeImpl;

public class XHtmlFileType extends FileTypeImpl {
  public static final XHtmlFileType INSTANCE = new XHtmlFileType();

  private XHtmlFileType() {
    super("XHTML", "xhtml");
  }
}
