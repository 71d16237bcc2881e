// Stand-in of the host platform: colour with a light and a dark variant (the light one is used).
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  public static final JBColor RED = new JBColor(Color.RED, Color.RED);

  public JBColor(Color regular, Color dark) {
    // The dark colour is ignored; the platform's JBColor uses it under a dark theme.
    super(regular.getRGB(), true);
  }

  public static Color background() {
    return Color.WHITE;
  }

  public static Color foreground() {
    return Color.BLACK;
  }
}
