/*
 * Gives each of the eight JSF icon constants its own 16x16 image from blank(). The result is eight
 * distinct objects with identical empty content.
 */
package icons;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons of the JSF plug-in: blank 16x16 placeholders.
 */
public class JsfIcons {
  public static final Icon Component = blank();
  public static final Icon Converter = blank();
  public static final Icon FacesFile = blank();
  public static final Icon Listener = blank();
  public static final Icon Module = blank();
  public static final Icon NavigationRule = blank();
  public static final Icon Renderer = blank();
  public static final Icon Validator = blank();

  private static Icon blank() {
    // A new TYPE_INT_ARGB image starts fully transparent, so nothing visible is drawn.
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }
}
