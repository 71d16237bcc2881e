package com.intellij.jsf.yfilesGraph.renderer;

import com.intellij.ui.treeStructure.SimpleNode;

/**
 * Node of the tree inside a page node of the graph (an include or a managed bean); subclasses say
 * where it navigates.
 */
public abstract class BasicPageTreeNode extends SimpleNode {

  /**
   * By default a node goes nowhere; a subclass that navigates overrides the check and its action
   * together.
   */
  public boolean canGotoSource() {
    return false;
  }

  public boolean canGotoDeclaration() {
    return false;
  }

  public void gotoSource() {
  }

  public void gotoDeclaration() {
  }
}
