// Stand-in of the host platform: a directed graph of nodes and edges.
package com.intellij.openapi.graph.base;

import java.util.ArrayList;
import java.util.List;

public class Graph {
  protected final List<Node> myNodes = new ArrayList<>();
  protected final List<Edge> myEdges = new ArrayList<>();

  public Node createNode() {
    Node node = new Node(this);
    myNodes.add(node);
    return node;
  }

  public Edge createEdge(Node source, Node target) {
    Edge edge = new Edge(source, target);
    myEdges.add(edge);
    return edge;
  }

  public Node[] getNodeArray() {
    return myNodes.toArray(new Node[0]);
  }

  public Edge[] getEdgeArray() {
    return myEdges.toArray(new Edge[0]);
  }

  public void clear() {
    myNodes.clear();
    myEdges.clear();
  }
}
