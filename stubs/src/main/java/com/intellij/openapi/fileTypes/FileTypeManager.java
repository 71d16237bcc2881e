// Stand-in of the host platform: the file type of a file, by its extension.
package com.intellij.openapi.fileTypes;

import com.intellij.ide.highlighter.JspxFileType;
import com.intellij.ide.highlighter.XHtmlFileType;

public class FileTypeManager {
  private static final FileTypeManager INSTANCE = new FileTypeManager();

  public static FileTypeManager getInstance() {
    return INSTANCE;
  }

  public FileType getFileTypeByFileName(String name) {
    String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
    switch (ext) {
      case "java": return StdFileTypes.JAVA;
      case "xhtml": return XHtmlFileType.INSTANCE;
      case "jspx": return JspxFileType.INSTANCE;
      case "jsp": return StdFileTypes.JSP;
      case "html": case "htm": return StdFileTypes.HTML;
      case "properties": return StdFileTypes.PROPERTIES;
      case "xml": case "tld": return StdFileTypes.XML;
      // Unknown extensions give plain text here, while the platform gives its unknown file type.
      default: return StdFileTypes.PLAIN_TEXT;
    }
  }
}
