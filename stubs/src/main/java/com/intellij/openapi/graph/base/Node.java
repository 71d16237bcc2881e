// Stand-in of the host platform: a graph node.
package com.intellij.openapi.graph.base;

import java.util.ArrayList;
import java.util.List;

public class Node {
  private final Graph myGraph;

  Node(Graph graph) {
    myGraph = graph;
  }

  public Graph getGraph() {
    return myGraph;
  }

  public EdgeCursor outEdges() {
    List<Edge> edges = new ArrayList<>();
    for (Edge edge : myGraph.myEdges) if (edge.source() == this) edges.add(edge);
    return new EdgeCursor(edges);
  }

  public EdgeCursor inEdges() {
    List<Edge> edges = new ArrayList<>();
    for (Edge edge : myGraph.myEdges) if (edge.target() == this) edges.add(edge);
    return new EdgeCursor(edges);
  }
}
