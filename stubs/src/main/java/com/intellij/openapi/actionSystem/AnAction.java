// Stand-in of the host platform: a user action with text and icon.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public abstract class AnAction {
  private final String myText;
  private final Icon myIcon;

  public AnAction() {
    this(null, null, null);
  }

  /**
   * The description is dropped here; the platform keeps it.
   */
  public AnAction(String text, String description, Icon icon) {
    myText = text;
    myIcon = icon;
  }

  public String getText() {
    return myText;
  }

  public Icon getIcon() {
    return myIcon;
  }

  public abstract void actionPerformed(AnActionEvent e);
}
