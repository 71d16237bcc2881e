// Stand-in of the host platform: a titled group of file templates.
package com.intellij.ide.fileTemplates;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class FileTemplateGroupDescriptor extends FileTemplateDescriptor {
  private final List<FileTemplateDescriptor> myTemplates = new ArrayList<>();

  public FileTemplateGroupDescriptor(String title, Icon icon) {
    super(title, icon);
  }

  public String getTitle() {
    return getFileName();
  }

  public void addTemplate(FileTemplateDescriptor descriptor) {
    myTemplates.add(descriptor);
  }

  public FileTemplateDescriptor[] getTemplates() {
    return myTemplates.toArray(new FileTemplateDescriptor[0]);
  }
}
