// Stand-in of the host platform: common icons (blank placeholders).
package com.intellij.util;

import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public interface PlatformIcons {
  /**
   * Blank images here, unlike the platform's icons.
   */
  Icon LIBRARY_ICON = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  Icon DIRECTORY_CLOSED_ICON = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  Icon PROPERTY_ICON = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
}
