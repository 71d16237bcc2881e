/*
 * Tree node for one managed property that takes its label from the DOM element it wraps: the name
 * comes from property-name and the extra text from property-class.
 */
package com.intellij.jsf.toolWindow.tree.nodes;

import com.intellij.jsf.model.xml.managedBeans.ManagedProperty;
import com.intellij.openapi.project.Project;
import com.intellij.ui.treeStructure.SimpleNode;
import com.intellij.util.PlatformIcons;

/**
 * Node of a managed-property of a faces-config managed bean: the property name, then its class.
 */
public class JsfDomManagedPropertyNode extends JsfDomModelElementNode<ManagedProperty> {

  public JsfDomManagedPropertyNode(final Project project, final SimpleNode parent, final ManagedProperty property) {
    // Every managed-property node uses the platform's property icon.
    super(project, parent, property, PlatformIcons.PROPERTY_ICON);
  }

  protected String getActualNodeName() {
    return getModelElement().getPropertyName().getStringValue();
  }

  @Override
  protected String getNodeTextExt() {
    return getModelElement().getPropertyClass().getStringValue();
  }
}
