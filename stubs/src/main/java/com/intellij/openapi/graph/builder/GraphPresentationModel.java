// Stand-in of the host platform: how a graph builder draws and edits nodes and edges.
package com.intellij.openapi.graph.builder;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.graph.view.EdgeRealizer;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.NodeCellEditor;
import com.intellij.openapi.graph.view.NodeRealizer;

public abstract class GraphPresentationModel<N, E> implements Disposable {
  private final Graph2D myGraph;
  private GraphBuilder<N, E> myBuilder;

  protected GraphPresentationModel(Graph2D graph) {
    myGraph = graph;
  }

  public Graph2D getGraph() {
    return myGraph;
  }

  public GraphBuilder<N, E> getGraphBuilder() {
    return myBuilder;
  }

  public void setGraphBuilder(GraphBuilder<N, E> builder) {
    myBuilder = builder;
  }

  public NodeRealizer getNodeRealizer(N node) {
    return new NodeRealizer();
  }

  public EdgeRealizer getEdgeRealizer(E edge) {
    return new EdgeRealizer();
  }

  public NodeCellEditor getCustomNodeCellEditor(N node) {
    return null;
  }

  public boolean editNode(N node) {
    return false;
  }

  public void dispose() {
  }
}
