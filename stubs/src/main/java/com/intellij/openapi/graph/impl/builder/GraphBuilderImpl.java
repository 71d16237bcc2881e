// Stand-in of the host platform: graph builder laying the data model's nodes out in a simple grid.
package com.intellij.openapi.graph.impl.builder;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.builder.GraphDataModel;
import com.intellij.openapi.graph.builder.GraphPresentationModel;
import com.intellij.openapi.graph.view.EdgeRealizer;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class GraphBuilderImpl<N, E> implements GraphBuilder<N, E> {
  private static final int GAP = 60;
  private final Project myProject;
  private final Graph2D myGraph;
  private final Graph2DView myView;
  private final GraphDataModel<N, E> myDataModel;
  private final GraphPresentationModel<N, E> myPresentationModel;
  private final Map<N, Node> myNodes = new LinkedHashMap<>();
  private final Map<E, Edge> myEdges = new LinkedHashMap<>();

  public GraphBuilderImpl(Project project, Graph2D graph, Graph2DView view, GraphDataModel<N, E> dataModel,
                          GraphPresentationModel<N, E> presentationModel) {
    myProject = project;
    myGraph = graph;
    myView = view;
    myDataModel = dataModel;
    myPresentationModel = presentationModel;
    presentationModel.setGraphBuilder(this);
    Disposer.register(this, presentationModel);
    view.setGraph2D(graph);
  }

  public Graph2D getGraph() {
    return myGraph;
  }

  public Graph2DView getView() {
    return myView;
  }

  public Project getProject() {
    return myProject;
  }

  public String getNodeName(N node) {
    return node == null ? null : myDataModel.getNodeName(node);
  }

  public N getNodeObject(Node node) {
    for (Map.Entry<N, Node> entry : myNodes.entrySet()) if (entry.getValue() == node) return entry.getKey();
    return null;
  }

  public E getEdgeObject(Edge edge) {
    for (Map.Entry<E, Edge> entry : myEdges.entrySet()) if (entry.getValue() == edge) return entry.getKey();
    return null;
  }

  public Node getNode(N node) {
    return myNodes.get(node);
  }

  public Edge getEdge(E edge) {
    return myEdges.get(edge);
  }

  public Collection<E> getEdgeObjects() {
    return new ArrayList<>(myEdges.keySet());
  }

  /** Rebuilds the graph from the data model and places the nodes row by row. */
  public void updateGraph() {
    myGraph.clear();
    myNodes.clear();
    myEdges.clear();
    for (N object : myDataModel.getNodes()) {
      myNodes.put(object, myGraph.createNode());
    }
    int columns = Math.max(1, (int)Math.ceil(Math.sqrt(myNodes.size())));
    int cellWidth = 0, cellHeight = 0;
    for (Map.Entry<N, Node> entry : myNodes.entrySet()) {
      NodeRealizer realizer = myPresentationModel.getNodeRealizer(entry.getKey()).createCopy(entry.getValue());
      realizer.setLabelText(getNodeName(entry.getKey()));
      myGraph.setRealizer(entry.getValue(), realizer);
      if (realizer.getCellRenderer() != null) {
        Dimension size = realizer.getCellRenderer().getNodeCellRendererComponent(myView, realizer, realizer.getLabelText(), false).getPreferredSize();
        realizer.setSize(size.width, size.height);
      }
      cellWidth = Math.max(cellWidth, (int)realizer.getWidth());
      cellHeight = Math.max(cellHeight, (int)realizer.getHeight());
    }
    int i = 0;
    for (Node node : myNodes.values()) {
      myGraph.getRealizer(node).setLocation(GAP / 2 + (i % columns) * (cellWidth + GAP), GAP / 2 + (i / columns) * (cellHeight + GAP));
      i++;
    }
    for (E object : myDataModel.getEdges()) {
      Node source = myNodes.get(myDataModel.getSourceNode(object));
      Node target = myNodes.get(myDataModel.getTargetNode(object));
      if (source == null || target == null) continue;
      Edge edge = myGraph.createEdge(source, target);
      EdgeRealizer realizer = myPresentationModel.getEdgeRealizer(object);
      realizer.setLabelText(myDataModel.getEdgeName(object));
      myGraph.setRealizer(edge, realizer);
      myEdges.put(object, edge);
    }
    myGraph.updateViews();
  }

  /**
   * Rebuilds at once on the calling thread, while the platform queues the update for later.
   */
  public void queueUpdate() {
    updateGraph();
  }

  /**
   * An empty panel here, while the platform returns a small overview of the whole graph view.
   */
  public JComponent getOverview() {
    return new JPanel();
  }

  public void dispose() {
    myDataModel.dispose();
  }
}
