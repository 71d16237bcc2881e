// Stand-in of the host platform: a directed graph edge.
package com.intellij.openapi.graph.base;

public class Edge {
  private final Node mySource;
  private final Node myTarget;

  Edge(Node source, Node target) {
    mySource = source;
    myTarget = target;
  }

  public Node source() {
    return mySource;
  }

  public Node target() {
    return myTarget;
  }
}
