/*
 * Builds the JSF tool window panel: a framework tree view whose structure is a JsfTreeStructure
 * made from a JsfViewSettings object, plus gear-menu toggles that decide which categories of nodes
 * appear. The same settings instance is given to the tree structure factory and kept in
 * myViewSettings, so a toggle written through setSelected changes the very object the structure
 * was built with. getData answers the IDE's context queries. It asks the base class first, then
 * supplies a help id, and finally turns the selected JSF model node into a navigation target.
 */
package com.intellij.jsf.toolWindow;

import com.intellij.javaee.ui.FrameworkToolWindowViewBase;
import com.intellij.jsf.resources.FacesUIBundle;
import com.intellij.jsf.toolWindow.tree.JsfTreeStructure;
import com.intellij.jsf.toolWindow.tree.actions.NodeTypesToggleAction;
import com.intellij.jsf.toolWindow.tree.nodes.JsfModelElementNode;
import com.intellij.jsf.toolWindow.tree.nodes.JsfNodeTypes;
import com.intellij.jsf.toolWindow.tree.nodes.JsfViewSettings;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.project.Project;
import com.intellij.pom.Navigatable;
import com.intellij.ui.treeStructure.SimpleTreeStructure;
import com.intellij.util.PlatformIcons;
import com.intellij.util.xml.DomElement;

import icons.J2EEIcons;
import icons.JsfIcons;

import java.util.Set;

import javax.swing.tree.TreeSelectionModel;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class JsfView extends FrameworkToolWindowViewBase {

  /**
   * Shared, mutable settings. Each gear toggle reads and writes exactly one boolean field of this
   * object.
   */
  private final JsfViewSettings myViewSettings;

  public JsfView(final Project project, final JsfViewSettings jsfViewSettings) {
    // The provider captures the jsfViewSettings parameter, not the field, because no instance
    // field can be used inside the super call and myViewSettings is only assigned afterwards.
    super(project, new FrameworkViewTreeStructureProvider() {
      public SimpleTreeStructure createTreeStructure(@NotNull final Project project) {
        return new JsfTreeStructure(project, jsfViewSettings);
      }
    });
    myViewSettings = jsfViewSettings;
    initComponents();
    // Single selection matches getData, which only ever looks at the first selected element.
    myTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
  }

  /**
   * Adds one NodeTypesToggleAction per node category: libraries first, then a separator, then
   * managed beans, converters, components, renderers, validators and listeners. Each anonymous
   * subclass ties the toggle to one boolean of myViewSettings; isSelected reports that field and
   * setSelected stores the new state, while the base action is given myBuilder and the matching
   * JsfNodeTypes value.
   */
  protected void addGearActions(DefaultActionGroup actions) {
    actions.add(new NodeTypesToggleAction(myBuilder, JsfNodeTypes.LIBRARIES, FacesUIBundle.message("actions.show.libraries"), PlatformIcons.LIBRARY_ICON) {
      // The event is ignored; the checked state comes only from the shared settings.
      public boolean isSelected(final AnActionEvent e) {
        return myViewSettings.libraries;
      }

      @Override
      public void setSelected(boolean state) {
        myViewSettings.libraries = state;
      }
    });
    actions.addSeparator();
    actions.add(new NodeTypesToggleAction(myBuilder, JsfNodeTypes.MANAGED_BEANS, FacesUIBundle.message("actions.show.managed.beans"), J2EEIcons.ManagedBean) {
      public boolean isSelected(final AnActionEvent e) {
        return myViewSettings.managed_beans;
      }

      @Override
      public void setSelected(boolean state) {
        myViewSettings.managed_beans = state;
      }
    });
    actions.add(new NodeTypesToggleAction(myBuilder, JsfNodeTypes.CONVERTER, FacesUIBundle.message("actions.show.converters"), JsfIcons.Converter) {
      public boolean isSelected(final AnActionEvent e) {
        return myViewSettings.converter;
      }

      @Override
      public void setSelected(boolean state) {
        myViewSettings.converter = state;
      }
    });
    actions.add(new NodeTypesToggleAction(myBuilder, JsfNodeTypes.COMPONENT, FacesUIBundle.message("actions.show.components"), JsfIcons.Component) {
      public boolean isSelected(final AnActionEvent e) {
        return myViewSettings.component;
      }

      @Override
      public void setSelected(boolean state) {
        myViewSettings.component = state;
      }
    });
    actions.add(new NodeTypesToggleAction(myBuilder, JsfNodeTypes.RENDERER, FacesUIBundle.message("actions.show.renderers"), JsfIcons.Renderer) {
      public boolean isSelected(final AnActionEvent e) {
        return myViewSettings.renderer;
      }

      @Override
      public void setSelected(boolean state) {
        myViewSettings.renderer = state;
      }
    });
    actions.add(new NodeTypesToggleAction(myBuilder, JsfNodeTypes.VALIDATOR, FacesUIBundle.message("actions.show.validators"), JsfIcons.Validator) {
      public boolean isSelected(final AnActionEvent e) {
        return myViewSettings.validator;
      }

      @Override
      public void setSelected(boolean state) {
        myViewSettings.validator = state;
      }
    });
    actions.add(new NodeTypesToggleAction(myBuilder, JsfNodeTypes.LISTENER_FOR, FacesUIBundle.message("actions.show.listeners"), JsfIcons.Listener) {
      public boolean isSelected(final AnActionEvent e) {
        return myViewSettings.listener_for;
      }

      @Override
      public void setSelected(boolean state) {
        myViewSettings.listener_for = state;
      }
    });
  }

  @Override
  public Object getData(@NonNls final String dataId) {
    // Base class answers take precedence, so only ids it leaves unanswered reach the JSF-specific
    // cases below.
    Object data = super.getData(dataId);
    if (data != null) {
      return data;
    }

    // Help requests get a fixed help topic id, whatever is selected.
    if (PlatformDataKeys.HELP_ID.is(dataId)) {
      return "JSF_Tool_Window";
    }

    // The tree was set to single selection in the constructor, so the first element taken below is
    // normally the whole selection.
    final Set<Object> selectedElements = myBuilder.getSelectedElements();

    if (!selectedElements.isEmpty()) {
      final Object nodeDescriptor = selectedElements.iterator().next();
      // Only NAVIGATABLE requests are served from the selection, and only for JsfModelElementNode.
      // Any other node kind or data id falls through to the null return.
      if (CommonDataKeys.NAVIGATABLE.is(dataId) && nodeDescriptor instanceof JsfModelElementNode) {
        final JsfModelElementNode node = (JsfModelElementNode) nodeDescriptor;
        // An invalid node, for example one whose PSI member reports invalid in
        // AnnotatedMembersNode.isValid, yields null rather than a stale target.
        if (node.isValid()) {
          final Object modelElement = node.getModelElement();
          // A model element that is already Navigatable is returned unchanged. DOM elements are
          // mapped to their underlying XML element, which can itself be null.
          if (modelElement instanceof Navigatable) {
            return modelElement;
          }
          if (modelElement instanceof DomElement) {
            final DomElement element = (DomElement) modelElement;
            return element.getXmlElement();
          }
        }
      }
    }
    // Null tells the caller that this view has no value for the requested id.
    return null;
  }
}
