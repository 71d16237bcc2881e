// Stand-in of the host platform: a view that shows a graph.
package com.intellij.openapi.graph.view;

public interface View {
  Graph2D getGraph2D();

  void updateView();
}
