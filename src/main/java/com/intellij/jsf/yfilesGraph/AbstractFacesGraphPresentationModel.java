package com.intellij.jsf.yfilesGraph;

import com.intellij.jsf.model.xml.FacesConfig;
import com.intellij.jsf.model.xml.navigationRules.NavigationCase;
import com.intellij.jsf.yfilesGraph.renderer.BasicFacesNodeCellRenderer;
import com.intellij.openapi.graph.builder.GraphPresentationModel;
import com.intellij.openapi.graph.builder.util.GraphViewUtil;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.util.Disposer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * Presentation of a faces-config navigation graph: nodes are drawn by BasicFacesNodeCellRenderer
 * (icon and view id, red when no file exists for it); a node is edited unless doNodeEditing refuses.
 */
public abstract class AbstractFacesGraphPresentationModel extends GraphPresentationModel<String, NavigationCase> {
  /**
   * Name under which the shared realizer is created.
   */
  @NonNls public static final String FACES_NODE_REALIZER = "FACES_NODE_REALIZER";

  private final FacesConfig myFacesConfig;
  /**
   * Created lazily by getDefaultFacesRealizer.
   */
  private NodeRealizer myDefaultRealizer;

  protected AbstractFacesGraphPresentationModel(@NotNull final FacesConfig facesConfig, @NotNull final Graph2D graph) {
    super(graph);
    myFacesConfig = facesConfig;
  }

  public FacesConfig getFacesConfig() {
    return myFacesConfig;
  }

  @NotNull
  public NodeRealizer getNodeRealizer(final String node) {
    // Every node, whatever its id, gets the same realizer.
    return getDefaultFacesRealizer();
  }

  /**
   * One renderer serves every node; it lives as long as the graph builder.
   */
  protected NodeRealizer getDefaultFacesRealizer() {
    if (myDefaultRealizer == null) {
      // Created on first use, when the graph builder is available.
      final BasicFacesNodeCellRenderer renderer = new BasicFacesNodeCellRenderer(myFacesConfig, getGraphBuilder());
      // Disposed together with the graph builder.
      Disposer.register(getGraphBuilder(), renderer);
      myDefaultRealizer = GraphViewUtil.createNodeRealizer(FACES_NODE_REALIZER, renderer);
    }
    return myDefaultRealizer;
  }

  @Override
  public boolean editNode(final String node) {
    // Subclasses change editing through doNodeEditing.
    return doNodeEditing(node);
  }

  protected boolean doNodeEditing(final String node) {
    // The EMPTY_NODE placeholder is not a page and cannot be edited.
    return !FacesBuildersFactory.EMPTY_NODE.equals(node);
  }
}
