// Stand-in of the host platform: the standard file types.
package com.intellij.openapi.fileTypes;

import com.intellij.ide.highlighter.XHtmlFileType;

public class StdFileTypes {
  public static final FileType JAVA = new FileTypeImpl("JAVA", "java");
  public static final FileType XML = new FileTypeImpl("XML", "xml");
  public static final FileType HTML = new FileTypeImpl("HTML", "html");
  public static final FileType JSP = new FileTypeImpl("JSP", "jsp");
  public static final FileType XHTML = XHtmlFileType.INSTANCE;
  public static final FileType PROPERTIES = new FileTypeImpl("Properties", "properties");
  public static final FileType PLAIN_TEXT = new FileTypeImpl("PLAIN_TEXT", "txt");
}
