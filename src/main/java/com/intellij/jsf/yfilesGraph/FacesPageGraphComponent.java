/*
 * Builds the page-centred navigation graph for one view id on a fresh graph and view, and lays out
 * the common toolbar above the view's component. The builder is registered as a child disposable
 * of the panel, so disposing the panel disposes the builder; the panel's own dispose has nothing
 * further to release.
 */
package com.intellij.jsf.yfilesGraph;

import com.intellij.jsf.model.xml.FacesConfig;
import com.intellij.jsf.model.xml.navigationRules.NavigationCase;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.graph.GraphManager;
import com.intellij.openapi.graph.builder.util.GraphViewUtil;
import com.intellij.openapi.graph.impl.builder.GraphBuilderImpl;
import com.intellij.openapi.util.Disposer;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * Panel with the common toolbar above the navigation graph centred on one page.
 */
public class FacesPageGraphComponent extends JPanel implements Disposable {
  private final GraphBuilderImpl<String, NavigationCase> myBuilder;

  public FacesPageGraphComponent(@NotNull final FacesConfig facesConfig, @NotNull final String viewId) {
    // Each panel gets its own graph and view from the graph manager, so panels share no graph
    // state.
    myBuilder = FacesBuildersFactory.createPageBuilder(facesConfig, viewId, GraphManager.getGraphManager().createGraph2D(),
                                                       GraphManager.getGraphManager().createGraph2DView());
    setLayout(new BorderLayout());
    add(GraphViewUtil.createCommonToolbarPane(myBuilder), BorderLayout.NORTH);
    add(myBuilder.getView().getComponent(), BorderLayout.CENTER);
    Disposer.register(this, myBuilder);
  }

  public GraphBuilderImpl<String, NavigationCase> getBuilder() {
    return myBuilder;
  }

  public void dispose() {
  }
}
