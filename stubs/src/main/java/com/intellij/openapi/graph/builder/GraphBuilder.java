// Stand-in of the host platform: builds a Graph2D from a data model and a presentation model.
package com.intellij.openapi.graph.builder;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.project.Project;

import java.util.Collection;
import javax.swing.JComponent;

public interface GraphBuilder<N, E> extends Disposable {
  Graph2D getGraph();

  Graph2DView getView();

  Project getProject();

  String getNodeName(N node);

  N getNodeObject(Node node);

  E getEdgeObject(Edge edge);

  Node getNode(N node);

  Edge getEdge(E edge);

  Collection<E> getEdgeObjects();

  void updateGraph();

  void queueUpdate();

  JComponent getOverview();
}
