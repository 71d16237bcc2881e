/*
 * Root node of the JSF tree that rebuilds its module children from the project's modules on each
 * getChildren call. It keeps only modules where the FacesServlet class resolves, in module manager
 * order, and hands each child the shared tree structure.
 */
package com.intellij.jsf.toolWindow.tree.nodes;

import com.intellij.jsf.toolWindow.tree.JsfTreeStructure;
import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.ui.treeStructure.SimpleNode;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Root of the JSF tool window: one node per module with JSF.
 */
public class JsfTreeRootNode extends SimpleNode {
  private final JsfTreeStructure myTreeStructure;

  public JsfTreeRootNode(final Project project, final JsfTreeStructure treeStructure) {
    super(project, null);
    myTreeStructure = treeStructure;
  }

  public SimpleNode[] getChildren() {
    final List<SimpleNode> children = new ArrayList<SimpleNode>();
    // A new JsfModuleNode is created per call, so no child outlives one call.
    for (final Module module : ModuleManager.getInstance(getProject()).getModules()) {
      if (JsfCommonUtils.isJsfSupported(module)) {
        children.add(new JsfModuleNode(module, myTreeStructure, this));
      }
    }
    return children.toArray(new SimpleNode[children.size()]);
  }

  @NotNull
  public Object[] getEqualityObjects() {
    // Equality rests on the project alone, so root nodes built for the same project count as the
    // same node.
    return new Object[]{getProject()};
  }
}
