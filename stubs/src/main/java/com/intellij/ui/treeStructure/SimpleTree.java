// Stand-in of the host platform: JTree of SimpleNodes with a popup group and double-click handling.
package com.intellij.ui.treeStructure;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class SimpleTree extends JTree {
  private ActionGroup myPopupGroup;
  private String myPlace;

  public SimpleTree() {
    this(new DefaultTreeModel(new DefaultMutableTreeNode()));
  }

  public SimpleTree(TreeModel model) {
    super(model);
    setCellRenderer(new DefaultTreeCellRenderer() {
      @Override
      public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        SimpleNode node = getNodeFor(value);
        if (node != null && node.getIcon() != null) setIcon(node.getIcon());
        return this;
      }
    });
    addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        // The popup trigger is checked only on press here, so no menu opens where the platform
        // reports it on release, as the platform's handler does.
        if (e.isPopupTrigger() && myPopupGroup != null) {
          invokeContextMenu(e);
        }
        else if (e.getClickCount() == 2 && getSelectedNode() != null) {
          getSelectedNode().handleDoubleClickOrEnter(SimpleTree.this, e);
        }
      }
    });
  }

  static SimpleNode getNodeFor(Object treeNode) {
    Object object = treeNode instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode)treeNode).getUserObject() : null;
    return object instanceof SimpleNode ? (SimpleNode)object : null;
  }

  public SimpleNode getSelectedNode() {
    TreePath path = getSelectionPath();
    return path == null ? null : getNodeFor(path.getLastPathComponent());
  }

  public void setPopupGroup(ActionGroup group, String place) {
    myPopupGroup = group;
    myPlace = place;
  }

  public ActionGroup getPopupGroup() {
    return myPopupGroup;
  }

  protected void invokeContextMenu(MouseEvent e) {
    ActionManager.getInstance().createActionPopupMenu(myPlace, myPopupGroup).getComponent().show(e.getComponent(), e.getX(), e.getY());
  }
}
