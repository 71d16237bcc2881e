// Stand-in of the host platform: tree helpers.
package com.intellij.util.ui.tree;

import javax.swing.JTree;

public class TreeUtil {
  /**
   * Does nothing here, unlike the platform, which installs navigation actions on the tree.
   */
  public static void installActions(JTree tree) {
  }
}
