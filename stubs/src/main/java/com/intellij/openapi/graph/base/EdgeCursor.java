// Stand-in of the host platform: a cursor over a list of edges.
package com.intellij.openapi.graph.base;

import java.util.List;

public class EdgeCursor {
  private final List<Edge> myEdges;
  private int myIndex;

  EdgeCursor(List<Edge> edges) {
    myEdges = edges;
  }

  public boolean ok() {
    return myIndex < myEdges.size();
  }

  public Edge edge() {
    return myEdges.get(myIndex);
  }

  public void next() {
    myIndex++;
  }
}
