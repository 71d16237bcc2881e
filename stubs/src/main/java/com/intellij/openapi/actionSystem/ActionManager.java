// Stand-in of the host platform: actions by id and factory of popup menus.
package com.intellij.openapi.actionSystem;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ActionManager {
  private static final ActionManager INSTANCE = new ActionManager();

  public static ActionManager getInstance() {
    return INSTANCE;
  }

  /** The headless host registers no actions of its own. */
  public AnAction getAction(String id) {
    return null;
  }

  public ActionPopupMenu createActionPopupMenu(String place, ActionGroup group) {
    JPopupMenu menu = new JPopupMenu();
    AnActionEvent event = new AnActionEvent();
    for (AnAction action : group.getChildren(event)) {
      if (action instanceof Separator) {
        menu.addSeparator();
      }
      else {
        JMenuItem item = new JMenuItem(action.getText(), action.getIcon());
        item.addActionListener(e -> action.actionPerformed(event));
        menu.add(item);
      }
    }
    return () -> menu;
  }
}
