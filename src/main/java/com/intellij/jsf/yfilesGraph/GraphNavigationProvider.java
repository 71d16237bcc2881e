/*
 * Updates the selection of a graph built from a faces-config so that it reflects one DOM element:
 * every node and edge is deselected except the one item matched, and the view may take focus. An
 * edge match takes precedence over a node, and nothing changes when neither is found.
 */
package com.intellij.jsf.yfilesGraph;

import com.intellij.jsf.model.xml.navigationRules.NavigationCase;
import com.intellij.jsf.model.xml.navigationRules.NavigationRule;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;

import org.jetbrains.annotations.Nullable;

/**
 * Selects in the graph what a faces-config DOM element stands for: the edge of its navigation case,
 * else the node of its rule's from-view-id, else the node named by a view id value.
 */
public class GraphNavigationProvider {
  private final GraphBuilder<String, NavigationCase> myBuilder;

  public GraphNavigationProvider(final GraphBuilder<String, NavigationCase> builder) {
    myBuilder = builder;
  }

  public void navigate(@Nullable final DomElement element, final boolean focus) {
    if (element == null) return;
    final Graph2D graph = myBuilder.getGraph();
    // The lookup includes the element itself, so a navigation case selects its own edge.
    final Edge edge = findEdge(element.getParentOfType(NavigationCase.class, false));
    Node node = null;
    if (edge == null) {
      final NavigationRule rule = element.getParentOfType(NavigationRule.class, false);
      final GenericDomValue<?> viewId = element instanceof GenericDomValue ? (GenericDomValue<?>)element : rule == null ? null : rule.getFromViewId();
      final String name = viewId == null ? null : viewId.getStringValue();
      // A missing or blank view id maps to the "*" node, the same name the builder gives rules
      // without a from-view-id; the name is trimmed just as node names are.
      node = myBuilder.getNode(name == null || name.trim().length() == 0 ? FacesBuildersFactory.ANY_VIEW : name.trim());
    }
    if (edge == null && node == null) return;

    // Every node and edge is reset, so at most one item stays selected; when an edge matched, node
    // is null and no node is selected.
    for (final Node n : graph.getNodeArray()) {
      graph.getRealizer(n).setSelected(n == node);
    }
    for (final Edge e : graph.getEdgeArray()) {
      graph.getRealizer(e).setSelected(e == edge);
    }
    graph.updateViews();
    if (focus) {
      myBuilder.getView().getJComponent().requestFocusInWindow();
    }
  }

  @Nullable
  private Edge findEdge(@Nullable final NavigationCase navigationCase) {
    if (navigationCase == null) return null;
    for (final NavigationCase edgeObject : myBuilder.getEdgeObjects()) {
      // Edge objects are matched by equals against the builder's current edges, so a case filtered
      // out of a page graph finds no edge.
      if (edgeObject.equals(navigationCase)) return myBuilder.getEdge(edgeObject);
    }
    return null;
  }
}
