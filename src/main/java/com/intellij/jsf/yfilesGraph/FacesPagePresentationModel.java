/*
 * Presents a graph centred on one page, identified by its view id. The node whose id equals that
 * view id is drawn and edited through a FacesPageNodeCellRenderer, and all other nodes use the
 * default faces realizer. The centre renderer is created lazily and cached. The centre node is
 * kept out of standard node editing and is given a custom cell editor instead, which shows the
 * renderer's component.
 */
package com.intellij.jsf.yfilesGraph;

import com.intellij.jsf.model.xml.FacesConfig;
import com.intellij.jsf.yfilesGraph.renderer.FacesPageNodeCellRenderer;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.util.GraphViewUtil;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.NodeCellEditor;
import com.intellij.openapi.graph.view.NodeRealizer;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public class FacesPagePresentationModel extends AbstractFacesGraphPresentationModel {

  /**
   * Realizer name passed to GraphViewUtil when the centre node realizer is created.
   */
  public static String CENTER_NODE_REALIZER = "CENTER_NODE_REALIZER";

  private final String myViewId;
  private FacesPageNodeCellRenderer myCenterPageRenderer;

  public FacesPagePresentationModel(String viewId, FacesConfig facesConfig, Graph2D graph) {
    super(facesConfig, graph);
    myViewId = viewId;
  }

  @Override
  @NotNull
  public NodeRealizer getNodeRealizer(String nodeId) {
    // The view id is the receiver of equals, so a null node id simply takes the default branch.
    if (myViewId.equals(nodeId)) {
      Node node = getGraphBuilder().getNode(nodeId);
      final NodeRealizer realizer = GraphViewUtil.createNodeRealizer(CENTER_NODE_REALIZER, getCenterPageRenderer(node));
      assert realizer != null;
      return realizer;
    }
    final NodeRealizer defaultFacesRealizer = getDefaultFacesRealizer();
    assert defaultFacesRealizer != null;
    return defaultFacesRealizer;
  }

  /**
   * The node argument is used only on the first call; later calls return the cached renderer, even
   * if they pass a different node.
   */
  public FacesPageNodeCellRenderer getCenterPageRenderer(Node node) {
    if (myCenterPageRenderer == null) {
      myCenterPageRenderer = new FacesPageNodeCellRenderer(getGraphBuilder(), getFacesConfig(), myViewId, node, this);
    }
    return myCenterPageRenderer;
  }

  @Override
  protected boolean doNodeEditing(String node) {
    // Returns false for the centre node, so its editing goes through the custom cell editor
    // instead.
    return !myViewId.equals(node);
  }

  @Override
  public NodeCellEditor getCustomNodeCellEditor(String node) {
    if (myViewId.equals(node)) {
      // Each call builds a new editor, and each editor lazily builds its own renderer, separate
      // from myCenterPageRenderer.
      return new MyCenterPageCellEditor();
    }
    return null;
  }

  private class MyCenterPageCellEditor extends AbstractCellEditor implements NodeCellEditor {
    FacesPageNodeCellRenderer myCellRenderer;

    @Override
    public Object getCellEditorValue() {
      // The editor's value is always an empty string, so finishing an edit yields no data.
      return "";
    }

    public FacesPageNodeCellRenderer getCellRenderer(Node node) {
      if (myCellRenderer == null) {
        myCellRenderer = new FacesPageNodeCellRenderer(getGraphBuilder(), getFacesConfig(), myViewId, node, FacesPagePresentationModel.this);
      }
      return myCellRenderer;
    }

    public JComponent getNodeCellEditorComponent(Graph2DView graph2DView, NodeRealizer nodeRealizer, Object object, boolean selected) {
      // The editing component is the same component the renderer paints, which makes the centre
      // node look unchanged while it is being edited.
      return getCellRenderer(nodeRealizer.getNode()).getNodeCellRendererComponent(graph2DView, nodeRealizer, object, selected);
    }
  }
}
