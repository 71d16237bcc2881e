/*
 * Builds a tree node for one module, labeled with the module's name. Its children are category
 * nodes for managed beans, converters, components, renderers, validators and listeners. The
 * project's stored view settings decide which categories appear, and they are read each time the
 * children are built. The same library flag is passed to every category node, and the node's
 * identity rests on the module alone.
 */
package com.intellij.jsf.toolWindow.tree.nodes;

import com.intellij.jsf.JsfProjectComponent;
import com.intellij.jsf.toolWindow.tree.JsfTreeStructure;
import com.intellij.openapi.module.Module;
import com.intellij.ui.treeStructure.SimpleNode;

import icons.JsfIcons;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class JsfModuleNode extends SimpleNode {

    private Module myModule;
    private JsfTreeStructure myTreeStructure;

    public JsfModuleNode(@NotNull Module module, JsfTreeStructure treeStructure, JsfTreeRootNode jsfTreeRootNode) {
        super(jsfTreeRootNode);
        myModule = module;
        myTreeStructure = treeStructure;
        setUniformIcon(JsfIcons.Module);
    }

    protected void doUpdate() {
        setPlainText(myModule.getName());
    }

    public SimpleNode[] getChildren() {
        List<SimpleNode> children = new ArrayList<SimpleNode>();

        // Settings are read again on every getChildren call, so a changed view option shows up the
        // next time this node's children are rebuilt.
        final JsfViewSettings settings = JsfProjectComponent.getInstance(myModule.getProject()).getState().viewSettings;
        // One flag controls for all categories whether library elements are listed.
        final boolean showFromLibraries = settings.libraries;

        // The order of these checks fixes the display order of the categories. A switched-off
        // option leaves its category out entirely, and with every option off the module has no
        // children.
        if (settings.managed_beans) {
            children.add(new ManagedBeansNode(myModule, this, showFromLibraries));
        }
        if (settings.converter) {
            children.add(new ConvertersNode(myModule, this, showFromLibraries));
        }
        if (settings.component) {
            children.add(new ComponentsNode(myModule, this, showFromLibraries));
        }
        if (settings.renderer) {
            children.add(new RenderersNode(myModule, this, showFromLibraries));
        }
        if (settings.validator) {
            children.add(new ValidatorsNode(myModule, this, showFromLibraries));
        }
        if (settings.listener_for) {
            children.add(new ListenersNode(myModule, this, showFromLibraries));
        }

        return children.toArray(new SimpleNode[children.size()]);
    }

    @NotNull
    public Object[] getEqualityObjects() {
        // Identity rests only on the module, so a rebuilt node for the same module matches the old
        // one.
        return new Object[]{myModule};
    }
}
