// Stand-in of the host platform: creates graph builders.
package com.intellij.openapi.graph.builder;

import com.intellij.openapi.graph.impl.builder.GraphBuilderImpl;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.project.Project;

public class GraphBuilderFactory {
  private final Project myProject;

  private GraphBuilderFactory(Project project) {
    myProject = project;
  }

  public static GraphBuilderFactory getInstance(Project project) {
    return new GraphBuilderFactory(project);
  }

  public <N, E> GraphBuilderImpl<N, E> createGraphBuilder(Graph2D graph, Graph2DView view, GraphDataModel<N, E> dataModel,
                                                         GraphPresentationModel<N, E> presentationModel) {
    return new GraphBuilderImpl<>(myProject, graph, view, dataModel, presentationModel);
  }
}
