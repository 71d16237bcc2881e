/*
 * Category node listing the JSF components of a module. Annotated components come from the
 * module's JsfJamModel, and configured ones come from the component entries of each faces-config
 * model, one node per entry. Each config node is labelled with the component class and extended
 * with the component type, both read from the DOM element.
 */
package com.intellij.jsf.toolWindow.tree.nodes;

import com.intellij.jsf.model.jam.JsfJamComponent;
import com.intellij.jsf.model.jam.JsfJamModel;
import com.intellij.jsf.model.xml.FacesDomModel;
import com.intellij.jsf.model.xml.component.Component;
import com.intellij.jsf.resources.FacesUIBundle;
import com.intellij.openapi.module.Module;
import com.intellij.ui.treeStructure.SimpleNode;

import icons.JsfIcons;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ComponentsNode extends AbstractJsfTypeNode {

  public ComponentsNode(final Module module, final JsfModuleNode parent, final boolean showFromLibraries) {
    // COMPONENT and the library flag become this node's equality objects in the base class.
    super(parent, module, JsfNodeTypes.COMPONENT, showFromLibraries);
    setUniformIcon(JsfIcons.Component);
  }

  protected void doUpdate() {
    setPlainText(FacesUIBundle.message("components.node.name"));
  }

  protected void addAnnotatedNodes(final Collection<JsfModelElementNode> nodes) {
    // The same library flag that selects which config models are read is also passed to the JAM
    // query.
    final List<JsfJamComponent> jamElements = JsfJamModel.getModel(getModule()).getComponents(isShowFromLibraries());
    for (final JsfJamComponent component : jamElements) {
      // Each JAM component is shown through its PSI element, so the label and validity come from
      // that member.
      nodes.add(new AnnotatedMembersNode<>(getModule(), component.getPsiElement(), this));
    }
  }

  @NotNull
  protected Collection<SimpleNode> getFacesDomModelNodes(@NotNull final FacesDomModel domModel) {
    final Collection<SimpleNode> nodes = new ArrayList<SimpleNode>();
    final List<Component> components = domModel.getFacesConfig().getComponents();
    for (final Component component : components) {
      // The anonymous subclass reads both label parts from the captured DOM element each time they
      // are requested. getStringValue gives the raw tag text rather than a resolved value.
      nodes.add(new JsfDomModelElementNode<Component>(getProject(), this, component, JsfIcons.Component) {
        protected String getActualNodeName() {
          return component.getComponentClass().getStringValue();
        }

        @Override protected String getNodeTextExt() {
          return component.getComponentType().getStringValue();
        }
      });
    }
    return nodes;
  }
}
