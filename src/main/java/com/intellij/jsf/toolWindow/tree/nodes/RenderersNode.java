/*
 * Builds the renderer category from annotated renderer classes in the JAM model and from the
 * renderer entries of every render kit in faces config. XML renderers from all kits are flattened
 * into one list, without grouping by kit. Each is labeled with its component family and shows its
 * renderer class as a gray suffix.
 */
package com.intellij.jsf.toolWindow.tree.nodes;

import com.intellij.jsf.model.jam.JsfJamModel;
import com.intellij.jsf.model.jam.JsfJamRenderer;
import com.intellij.jsf.model.xml.FacesDomModel;
import com.intellij.jsf.model.xml.renderKits.RenderKit;
import com.intellij.jsf.model.xml.renderKits.Renderer;
import com.intellij.jsf.resources.FacesUIBundle;
import com.intellij.openapi.module.Module;
import com.intellij.ui.treeStructure.SimpleNode;

import icons.JsfIcons;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RenderersNode extends AbstractJsfTypeNode {


    public RenderersNode(final Module module, JsfModuleNode jsfModuleNode, final boolean showFromLibraries) {
        super(jsfModuleNode, module, JsfNodeTypes.RENDERER, showFromLibraries);
        setUniformIcon(JsfIcons.Renderer);
    }

    protected void doUpdate() {
        setPlainText(FacesUIBundle.message("renderers.node.name"));
    }

    @Override
    protected void addAnnotatedNodes(final Collection<JsfModelElementNode> nodes) {
        // The library flag decides whether renderer classes from libraries are included; each
        // class becomes one annotated-members node.
        final List<JsfJamRenderer> jamElements = JsfJamModel.getModel(getModule()).getRenderers(isShowFromLibraries());
        for (final JsfJamRenderer renderer : jamElements) {
            nodes.add(new AnnotatedMembersNode<>(getModule(), renderer.getPsiElement(), this));
        }
    }

    @NotNull
    @Override
    protected Collection<SimpleNode> getFacesDomModelNodes(@NotNull FacesDomModel domModel) {
        final Collection<SimpleNode> nodes = new ArrayList<SimpleNode>();

        final List<RenderKit> renderKits = domModel.getFacesConfig().getRenderKits();
        // The nested loops walk every render kit and then its renderers, so renderers from
        // different kits end up side by side.
        for (final RenderKit renderKit : renderKits) {
            final List<Renderer> renderers = renderKit.getRenderers();
            for (final Renderer renderer : renderers) {
                // The anonymous node captures the loop variable renderer and reads its label from
                // it on each update.
                nodes.add(new JsfDomModelElementNode<Renderer>(getProject(), this, renderer, JsfIcons.Renderer) {
                    @Override
                    protected String getActualNodeName() {
                        // The component family is the label; a blank family falls back to the
                        // unnamed placeholder.
                        return renderer.getComponentFamily().getStringValue();
                    }

                    @Override
                    protected String getNodeTextExt() {
                        // The renderer class becomes the gray suffix. For example, family
                        // "javax.faces.Input" with class com.x.MyRenderer shows as
                        // "javax.faces.Input (com.x.MyRenderer)".
                        return renderer.getRendererClass().getStringValue();
                    }
                });
            }
        }

        return nodes;
    }

}
