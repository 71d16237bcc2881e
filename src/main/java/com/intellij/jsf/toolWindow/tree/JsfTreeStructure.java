package com.intellij.jsf.toolWindow.tree;

import com.intellij.jsf.toolWindow.tree.nodes.JsfTreeRootNode;
import com.intellij.jsf.toolWindow.tree.nodes.JsfViewSettings;
import com.intellij.openapi.project.Project;
import com.intellij.ui.treeStructure.SimpleTreeStructure;

/**
 * Tree of the JSF tool window: a root over the project's modules with JSF.
 */
public class JsfTreeStructure extends SimpleTreeStructure {
  private final JsfTreeRootNode myRoot;

  public JsfTreeStructure(final Project project, final JsfViewSettings viewSettings) {
    // The root is created once, so getRootElement always returns the same node.
    myRoot = new JsfTreeRootNode(project, this);
  }

  public Object getRootElement() {
    return myRoot;
  }
}
