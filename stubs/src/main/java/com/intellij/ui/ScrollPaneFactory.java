// Stand-in of the host platform: creates scroll panes.
package com.intellij.ui;

import java.awt.Component;
import javax.swing.JScrollPane;

public class ScrollPaneFactory {
  public static JScrollPane createScrollPane(Component view) {
    // A plain JScrollPane here, where the platform gives a JBScrollPane.
    return new JScrollPane(view);
  }
}
