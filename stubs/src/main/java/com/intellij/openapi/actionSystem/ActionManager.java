// Stand-in of the host platform: registry of actions by id and factory of popup menus.
package com.intellij.openapi.actionSystem;

import java.util.HashMap;
import java.util.Map;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ActionManager {
  private static final ActionManager INSTANCE = new ActionManager();
  private final Map<String, AnAction> myActions = new HashMap<>();

  public static ActionManager getInstance() {
    return INSTANCE;
  }

  public void registerAction(String id, AnAction action) {
    myActions.put(id, action);
  }

  public AnAction getAction(String id) {
    return myActions.get(id);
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
