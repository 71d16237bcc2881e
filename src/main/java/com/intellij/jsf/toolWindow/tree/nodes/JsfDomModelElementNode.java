/*
 * Ties a tree node's validity to the DOM element it wraps and gives each node of this kind one
 * fixed icon.
 */
package com.intellij.jsf.toolWindow.tree.nodes;

import com.intellij.openapi.project.Project;
import com.intellij.ui.treeStructure.SimpleNode;
import com.intellij.util.xml.DomElement;

import javax.swing.Icon;

/**
 * Node of a faces-config DOM element.
 */
public class JsfDomModelElementNode<T extends DomElement> extends JsfModelElementNode<T> {

  public JsfDomModelElementNode(final Project project, final SimpleNode parent, final T element, final Icon icon) {
    super(project, parent, element);
    setUniformIcon(icon);
  }

  /**
   * The node stops being valid as soon as its DOM element does.
   */
  public boolean isValid() {
    return getModelElement().isValid();
  }
}
