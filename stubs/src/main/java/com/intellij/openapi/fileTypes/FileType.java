// Stand-in of the host platform: a kind of file.
package com.intellij.openapi.fileTypes;

import javax.swing.Icon;

public interface FileType {
  String getName();

  Icon getIcon();
}
