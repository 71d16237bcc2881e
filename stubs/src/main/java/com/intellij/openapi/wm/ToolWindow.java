// Stand-in of the host platform: a tool window, a panel the factory fills.
package com.intellij.openapi.wm;

import javax.swing.JComponent;

public interface ToolWindow {
  JComponent getComponent();
}
