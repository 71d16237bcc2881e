// Stand-in of the host platform: a plain file type with a blank icon.
package com.intellij.openapi.fileTypes;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

public class FileTypeImpl implements FileType {
  private static final Icon BLANK = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  private final String myName;

  public FileTypeImpl(String name) {
    myName = name;
  }

  public String getName() {
    return myName;
  }

  public Icon getIcon() {
    return BLANK;
  }

  @Override
  public String toString() {
    return myName;
  }
}
