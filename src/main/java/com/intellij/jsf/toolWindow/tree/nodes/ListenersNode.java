/*
 * Builds the listener category of a module from annotations alone. The JAM model supplies both
 * single and repeated listener-for annotations, and each is shown as an annotated-members node for
 * its PSI element. Faces config XML adds no entries here.
 */
package com.intellij.jsf.toolWindow.tree.nodes;

import com.intellij.jsf.model.jam.JsfJamModel;
import com.intellij.jsf.model.jam.event.JsfJamListenerFor;
import com.intellij.jsf.model.jam.event.JsfJamListenersFor;
import com.intellij.jsf.model.xml.FacesDomModel;
import com.intellij.jsf.resources.FacesUIBundle;
import com.intellij.openapi.module.Module;
import com.intellij.ui.treeStructure.SimpleNode;

import icons.JsfIcons;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class ListenersNode extends AbstractJsfTypeNode {


    public ListenersNode(final Module module, JsfModuleNode jsfModuleNode,
                         final boolean showFromLibraries) {
        super(jsfModuleNode, module, JsfNodeTypes.LISTENER_FOR, showFromLibraries);
        setUniformIcon(JsfIcons.Listener);
    }

    protected void doUpdate() {
        setPlainText(FacesUIBundle.message("listener.node.name"));
    }

    @Override
    protected void addAnnotatedNodes(final Collection<JsfModelElementNode> nodes) {
        // Single listener-for annotations come first; the library flag decides whether elements
        // from libraries are included.
        for (final JsfJamListenerFor listenerFor : JsfJamModel.getModel(getModule()).getListenerFors(isShowFromLibraries())) {
            nodes.add(new AnnotatedMembersNode<>(getModule(), listenerFor.getPsiElement(), this));
        }
        // Then the container annotation that holds several listener-for entries is listed, again
        // as one node per annotated element.
        for (final JsfJamListenersFor listenersFor : JsfJamModel.getModel(getModule())
                .getListenersFors(isShowFromLibraries())) {
            nodes.add(new AnnotatedMembersNode<>(getModule(), listenersFor.getPsiElement(), this));
        }
    }

    @NotNull
    @Override
    protected Collection<SimpleNode> getFacesDomModelNodes(@NotNull FacesDomModel domModel) {
        // Listeners are not read from faces config, so this returns a new empty list on each call.
        return new ArrayList<SimpleNode>();
    }

}
