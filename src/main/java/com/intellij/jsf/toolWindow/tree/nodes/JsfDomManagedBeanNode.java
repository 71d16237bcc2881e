/*
 * Tree node for a managed bean declared in a faces-config DOM model. It is labelled with the bean
 * name and extended with the raw text of the bean class. When the bean is a PropertyBean it has
 * one JsfDomManagedPropertyNode child per managed property.
 */
package com.intellij.jsf.toolWindow.tree.nodes;

import com.intellij.jsf.model.xml.managedBeans.ManagedBean;
import com.intellij.jsf.model.xml.managedBeans.ManagedProperty;
import com.intellij.jsf.model.xml.managedBeans.PropertyBean;
import com.intellij.ui.treeStructure.SimpleNode;

import icons.J2EEIcons;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class JsfDomManagedBeanNode extends JsfDomModelElementNode<ManagedBean> {

  private final ManagedBean myDomManagedBean;

  public JsfDomManagedBeanNode(@NotNull final ManagedBean domManagedBean, final SimpleNode parent) {
    // The project comes from the bean's own DOM manager, so callers only need to pass the bean and
    // its parent.
    super(domManagedBean.getManager().getProject(), parent, domManagedBean, J2EEIcons.ManagedBean);
    myDomManagedBean = domManagedBean;
  }

  protected String getActualNodeName() {
    // The name uses getValue, while the class extension uses getStringValue, the raw tag text.
    return myDomManagedBean.getManagedBeanName().getValue();
  }

  @Override protected String getNodeTextExt() {
    return myDomManagedBean.getManagedBeanClass().getStringValue();
  }

  /**
   * Children are rebuilt from the DOM element on every call, so newly added properties appear
   * without the node being recreated.
   */
  public SimpleNode[] getChildren() {
    final List<JsfDomModelElementNode<ManagedProperty>> nodes = new ArrayList<JsfDomModelElementNode<ManagedProperty>>();

    // A bean that is not a PropertyBean gets no children, and an empty array is returned.
    if (myDomManagedBean instanceof PropertyBean) {
      for (final ManagedProperty managedProperty : ((PropertyBean) myDomManagedBean).getManagedProperties()) {
        nodes.add(new JsfDomManagedPropertyNode(getProject(), this, managedProperty));
      }
    }

    return nodes.toArray(new SimpleNode[nodes.size()]);
  }
}
