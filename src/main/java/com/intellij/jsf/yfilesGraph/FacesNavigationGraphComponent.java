/*
 * Shows the navigation graph built from a faces config as a Swing panel, with a common toolbar
 * above the graph view. A factory creates the graph builder, and the builder is disposed along
 * with the panel. While the panel is showing, every DOM event queues a graph update. Selection
 * works both ways: setting a DOM element navigates the graph through a navigation provider, and
 * reading the selection turns the selected node or edge back into a view id element of a
 * navigation case.
 */
package com.intellij.jsf.yfilesGraph;

import com.intellij.jsf.model.xml.FacesConfig;
import com.intellij.jsf.model.xml.navigationRules.NavigationCase;
import com.intellij.jsf.model.xml.navigationRules.NavigationRule;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataConstants;
import com.intellij.openapi.actionSystem.DataProvider;
import com.intellij.openapi.graph.GraphManager;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.util.GraphViewUtil;
import com.intellij.openapi.graph.impl.builder.GraphBuilderImpl;
import com.intellij.openapi.util.Disposer;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomEventListener;
import com.intellij.util.xml.DomManager;
import com.intellij.util.xml.events.DomEvent;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FacesNavigationGraphComponent extends JPanel implements Disposable {
  private final GraphBuilderImpl<String, NavigationCase> myBuilder;
  private final GraphNavigationProvider myNavigationProvider;

  public FacesNavigationGraphComponent(@NotNull FacesConfig facesConfig) {
    myBuilder = FacesBuildersFactory.createNavigationBuilder(facesConfig, GraphManager.getGraphManager().createGraph2D(), GraphManager.getGraphManager().createGraph2DView());
    // addHelpDataProvider reads myBuilder, so it must run after the builder is assigned.
    addHelpDataProvider();
    myNavigationProvider = new GraphNavigationProvider(myBuilder);

    setLayout(new BorderLayout());
    add(GraphViewUtil.createCommonToolbarPane(getBuilder()), BorderLayout.NORTH);
    add(getBuilder().getView().getComponent(), BorderLayout.CENTER);
    // Registering the builder as a child of the panel means disposing the panel also disposes the
    // builder.
    Disposer.register(this, myBuilder);
    DomManager.getDomManager(myBuilder.getProject()).addDomEventListener(new DomEventListener() {
      public void eventOccured(DomEvent event) {
        // Events that arrive while the panel is hidden are dropped, and the listener is tied to
        // this panel as its parent disposable.
        if (isShowing()) {
          myBuilder.queueUpdate();
        }
      }
    }, this);
  }

  private void addHelpDataProvider() {
    GraphViewUtil.addDataProvider(myBuilder.getView(), new DataProvider() {
      @Nullable
      public Object getData(@NonNls String dataId) {
        // Only the help id gets an answer; every other data id falls through to null.
        if(dataId.equals(DataConstants.HELP_ID)) {
          return "jsf.navigation";
        }
        return null;
      }
    });
  }

  public GraphBuilderImpl getBuilder() {
    return myBuilder;
  }

  /**
   * Left empty because the builder and the DOM listener are released through their Disposer
   * registrations.
   */
  public void dispose() {

  }

  public void setSelectedDomElement(DomElement domElement) {
    myNavigationProvider.navigate(domElement, true);
  }

  @Nullable
  public DomElement getSelectedDomElement() {
    // Nodes are checked before edges. For a selected node, the first outgoing edge with a case
    // gives its rule's from-view-id; failing that, the first incoming edge gives the case's
    // to-view-id. A selected node with no usable edge lets the loop go on to the next node.
    for (Node node : myBuilder.getGraph().getNodeArray()) {
      if (myBuilder.getGraph().getRealizer(node).isSelected()) {
        EdgeCursor ec = node.outEdges();
        if (ec.ok()) {
          NavigationCase aCase = myBuilder.getEdgeObject(ec.edge());
          if (aCase != null) {
            return aCase.getParentOfType(NavigationRule.class, true).getFromViewId();
          }
        }
        ec = node.inEdges();
        if (ec.ok()) {
          NavigationCase aCase = myBuilder.getEdgeObject(ec.edge());
          if (aCase != null) {
            return aCase.getToViewId();
          }
        }
      }
    }

    // Reached only when no selected node produced a result; the first selected edge then gives the
    // from-view-id of the rule that encloses its case.
    for (Edge edge : myBuilder.getGraph().getEdgeArray()) {
      if (myBuilder.getGraph().getRealizer(edge).isSelected()) {
        NavigationCase aCase = myBuilder.getEdgeObject(edge);
        return aCase.getParentOfType(NavigationRule.class, true).getFromViewId();
      }
    }
    return null;
  }
}
