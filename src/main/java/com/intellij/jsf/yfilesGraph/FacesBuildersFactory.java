/*
 * Wires a data model and a presentation model into a graph builder for a faces-config and fills
 * the graph at once. NavigationDataModel derives everything from the navigation rules each time it
 * is asked: edges are the navigation cases, filtered to those touching the centre view id when one
 * is given, and nodes are the trimmed view ids at their ends. The whole-config builder passes no
 * centre and uses the plain presentation model; the page builder passes the page's view id and
 * uses FacesPagePresentationModel.
 */
package com.intellij.jsf.yfilesGraph;

import com.intellij.jsf.model.xml.FacesConfig;
import com.intellij.jsf.model.xml.navigationRules.NavigationCase;
import com.intellij.jsf.model.xml.navigationRules.NavigationRule;
import com.intellij.openapi.graph.builder.GraphBuilderFactory;
import com.intellij.openapi.graph.builder.GraphDataModel;
import com.intellij.openapi.graph.impl.builder.GraphBuilderImpl;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.xml.GenericDomValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds navigation graphs of a faces-config: a node per view id of its navigation rules, an edge
 * per navigation case labelled by its outcome. A rule without from-view-id starts at "*", a case
 * without to-view-id ends at the EMPTY_NODE placeholder.
 */
public class FacesBuildersFactory {
  @NonNls public static final String ANY_VIEW = "*";
  @NonNls public static final String EMPTY_NODE = "EMPTY_NODE";

  private FacesBuildersFactory() {
  }

  public static GraphBuilderImpl<String, NavigationCase> createNavigationBuilder(@NotNull final FacesConfig facesConfig,
                                                                                 @NotNull final Graph2D graph,
                                                                                 @NotNull final Graph2DView view) {
    // A null centre selects the whole configuration; the anonymous subclass is the abstract
    // presentation model with nothing overridden.
    return createBuilder(facesConfig, graph, view, new NavigationDataModel(facesConfig, null),
                         new AbstractFacesGraphPresentationModel(facesConfig, graph) {
                         });
  }

  /**
   * The graph of one page: its node, the cases leading from it and those leading to it.
   */
  public static GraphBuilderImpl<String, NavigationCase> createPageBuilder(@NotNull final FacesConfig facesConfig,
                                                                           @NotNull final String viewId,
                                                                           @NotNull final Graph2D graph,
                                                                           @NotNull final Graph2DView view) {
    return createBuilder(facesConfig, graph, view, new NavigationDataModel(facesConfig, viewId),
                         new FacesPagePresentationModel(viewId, facesConfig, graph));
  }

  private static GraphBuilderImpl<String, NavigationCase> createBuilder(final FacesConfig facesConfig, final Graph2D graph,
                                                                        final Graph2DView view,
                                                                        final NavigationDataModel dataModel,
                                                                        final AbstractFacesGraphPresentationModel presentationModel) {
    final GraphBuilderImpl<String, NavigationCase> builder = GraphBuilderFactory.getInstance(facesConfig.getManager().getProject())
      .createGraphBuilder(graph, view, dataModel, presentationModel);
    // The graph is filled here, so callers receive a builder whose graph already holds the nodes
    // and edges.
    builder.updateGraph();
    return builder;
  }

  /**
   * Missing or blank values fall back to the default and others are trimmed: " /a.jsp " becomes
   * "/a.jsp", so the same view id written with different spacing names one node.
   */
  private static String getViewId(@Nullable final GenericDomValue<?> value, final String defaultId) {
    final String id = value == null ? null : value.getStringValue();
    return StringUtil.isEmptyOrSpaces(id) ? defaultId : id.trim();
  }

  private static class NavigationDataModel extends GraphDataModel<String, NavigationCase> {
    private final FacesConfig myFacesConfig;
    @Nullable private final String myCenterViewId;

    NavigationDataModel(final FacesConfig facesConfig, @Nullable final String centerViewId) {
      myFacesConfig = facesConfig;
      myCenterViewId = centerViewId;
    }

    @Override
    public Collection<String> getNodes() {
      final Set<String> nodes = new LinkedHashSet<String>();
      // The centre is added first so that a page with no navigation cases still shows its own
      // node.
      if (myCenterViewId != null) nodes.add(myCenterViewId);
      for (final NavigationCase navigationCase : getEdges()) {
        nodes.add(getSourceNode(navigationCase));
        nodes.add(getTargetNode(navigationCase));
      }
      // Only the whole-config graph adds every rule's from-view-id, so a rule without cases still
      // appears as a node; the set keeps each id once.
      if (myCenterViewId == null) {
        for (final NavigationRule rule : myFacesConfig.getNavigationRules()) {
          nodes.add(getViewId(rule.getFromViewId(), ANY_VIEW));
        }
      }
      return nodes;
    }

    @Override
    public Collection<NavigationCase> getEdges() {
      final List<NavigationCase> edges = new ArrayList<NavigationCase>();
      for (final NavigationRule rule : myFacesConfig.getNavigationRules()) {
        for (final NavigationCase navigationCase : rule.getNavigationCases()) {
          // The centre is compared as given, untrimmed, with the trimmed source and target ids; a
          // case counts when either end equals it.
          if (myCenterViewId == null || myCenterViewId.equals(getSourceNode(navigationCase)) ||
              myCenterViewId.equals(getTargetNode(navigationCase))) {
            edges.add(navigationCase);
          }
        }
      }
      return edges;
    }

    @Override
    public String getSourceNode(final NavigationCase edge) {
      // The enclosing rule is looked up strictly above the case; without one the case starts at
      // "*".
      final NavigationRule rule = edge.getParentOfType(NavigationRule.class, true);
      return getViewId(rule == null ? null : rule.getFromViewId(), ANY_VIEW);
    }

    @Override
    public String getTargetNode(final NavigationCase edge) {
      return getViewId(edge.getToViewId(), EMPTY_NODE);
    }

    @Override
    public String getNodeName(final String node) {
      return node;
    }

    @Override
    public String getEdgeName(final NavigationCase edge) {
      // The edge label is the trimmed from-outcome, or empty when none is set.
      final String outcome = edge.getFromOutcome().getStringValue();
      return outcome == null ? "" : outcome.trim();
    }
  }
}
