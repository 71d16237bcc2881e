// Stand-in of the host platform: helpers around graph views (toolbar, realizers, data providers).
package com.intellij.openapi.graph.builder.util;

import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.openapi.actionSystem.DataProvider;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.NodeCellRenderer;
import com.intellij.openapi.graph.view.NodeRealizer;

import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class GraphViewUtil {
  private static final String DATA_PROVIDER_KEY = "DATA_PROVIDER";

  public static NodeRealizer createNodeRealizer(String name, NodeCellRenderer renderer) {
    NodeRealizer realizer = new NodeRealizer(renderer);
    realizer.setLabelText(name);
    return realizer;
  }

  /** A toolbar with a refresh button that rebuilds the builder's graph. */
  public static JComponent createCommonToolbarPane(GraphBuilder<?, ?> builder) {
    JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JButton refresh = new JButton("Refresh");
    refresh.addActionListener(e -> builder.updateGraph());
    toolbar.add(refresh);
    return toolbar;
  }

  public static void addDataProvider(Graph2DView view, DataProvider provider) {
    view.putClientProperty(DATA_PROVIDER_KEY, provider);
  }

  /**
   * Ignores the overview and returns an empty builder, while the platform's builder shows that
   * overview in the structure view.
   */
  public static StructureViewBuilder createStructureViewBuilder(JComponent overview) {
    return new StructureViewBuilder() {
    };
  }
}
