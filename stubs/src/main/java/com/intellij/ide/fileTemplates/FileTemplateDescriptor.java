// Stand-in of the host platform: names one template of a group.
package com.intellij.ide.fileTemplates;

import javax.swing.Icon;

public class FileTemplateDescriptor {
  private final String myFileName;

  public FileTemplateDescriptor(String fileName, Icon icon) {
    myFileName = fileName;
  }

  public String getFileName() {
    return myFileName;
  }
}
