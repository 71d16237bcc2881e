// Stand-in of the host platform: separator between actions of a group.
package com.intellij.openapi.actionSystem;

public class Separator extends AnAction {
  public void actionPerformed(AnActionEvent e) {
  }
}
