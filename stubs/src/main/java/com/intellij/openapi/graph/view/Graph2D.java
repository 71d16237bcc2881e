// Stand-in of the host platform: a graph whose nodes and edges carry realizers (position, size, look).
package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;

import java.util.HashMap;
import java.util.Map;

public class Graph2D extends Graph {
  private final Map<Node, NodeRealizer> myNodeRealizers = new HashMap<>();
  private final Map<Edge, EdgeRealizer> myEdgeRealizers = new HashMap<>();
  private View myCurrentView;

  public NodeRealizer getRealizer(Node node) {
    return myNodeRealizers.computeIfAbsent(node, n -> new NodeRealizer().createCopy(n));
  }

  public EdgeRealizer getRealizer(Edge edge) {
    return myEdgeRealizers.computeIfAbsent(edge, e -> new EdgeRealizer());
  }

  public void setRealizer(Node node, NodeRealizer realizer) {
    myNodeRealizers.put(node, realizer);
  }

  public void setRealizer(Edge edge, EdgeRealizer realizer) {
    myEdgeRealizers.put(edge, realizer);
  }

  public View getCurrentView() {
    return myCurrentView;
  }

  public void setCurrentView(View view) {
    myCurrentView = view;
  }

  /**
   * Only the current view is refreshed; the platform refreshes every view.
   */
  public void updateViews() {
    if (myCurrentView != null) myCurrentView.updateView();
  }

  @Override
  public void clear() {
    super.clear();
    myNodeRealizers.clear();
    myEdgeRealizers.clear();
  }
}
