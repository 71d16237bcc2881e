// Stand-in of the host platform: node renderer that fills a panel per node through tuneNode.
package com.intellij.openapi.graph.builder.renderer;

import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.NodeCellRenderer;
import com.intellij.openapi.graph.view.NodeRealizer;

import java.util.HashMap;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class AbstractColoredNodeCellRenderer implements NodeCellRenderer {
  private final Map<NodeRealizer, JPanel> myCache = new HashMap<>();

  /**
   * Ignores the tracker, so panels refresh only through clearCache; the platform rebuilds them
   * when it changes.
   */
  protected AbstractColoredNodeCellRenderer(Object modificationTracker) {
  }

  public abstract void tuneNode(NodeRealizer realizer, JPanel wrapper);

  public JComponent getNodeCellRendererComponent(Graph2DView view, NodeRealizer realizer, Object userObject, boolean selected) {
    JPanel panel = myCache.get(realizer);
    if (panel == null) {
      panel = new JPanel();
      tuneNode(realizer, panel);
      myCache.put(realizer, panel);
    }
    return panel;
  }

  public void clearCache() {
    myCache.clear();
  }
}
