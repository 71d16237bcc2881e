// Stand-in of the host platform: the standard file types.
package com.intellij.openapi.fileTypes;

import com.intellij.ide.highlighter.XHtmlFileType;

public class StdFileTypes {
  public static final FileType JAVA = new FileTypeImpl("JAVA");
  public static final FileType XML = new FileTypeImpl("XML");
  public static final FileType HTML = new FileTypeImpl("HTML");
  public static final FileType JSP = new FileTypeImpl("JSP");
  public static final FileType XHTML = XHtmlFileType.INSTANCE;
  public static final FileType PROPERTIES = new FileTypeImpl("Properties");
  public static final FileType PLAIN_TEXT = new FileTypeImpl("PLAIN_TEXT");
}
