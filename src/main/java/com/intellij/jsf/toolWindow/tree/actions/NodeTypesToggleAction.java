package com.intellij.jsf.toolWindow.tree.actions;

import com.intellij.jsf.toolWindow.tree.nodes.JsfNodeTypes;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.ui.treeStructure.SimpleTreeBuilder;

import javax.swing.Icon;

/**
 * Gear toggle of one node type of the JSF tool window; toggling it rebuilds the tree.
 */
public abstract class NodeTypesToggleAction extends ToggleAction {
  private final SimpleTreeBuilder myBuilder;

  public NodeTypesToggleAction(final SimpleTreeBuilder builder, final JsfNodeTypes type, final String text, final Icon icon) {
    super(text, null, icon);
    myBuilder = builder;
  }

  /**
   * Stores the new state of this node type.
   */
  public abstract void setSelected(boolean state);

  public void setSelected(final AnActionEvent e, final boolean state) {
    // The state is stored before the rebuild so the tree reads the new value.
    setSelected(state);
    myBuilder.updateFromRoot();
  }
}
