// Stand-in of the host platform: Swing component painting a Graph2D (edges as lines, nodes through their renderers).
package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class Graph2DView extends JPanel implements View {
  private Graph2D myGraph;
  private final CellRendererPane myRendererPane = new CellRendererPane();

  public Graph2DView() {
    setBackground(Color.WHITE);
    add(myRendererPane);
  }

  public Graph2D getGraph2D() {
    return myGraph;
  }

  public void setGraph2D(Graph2D graph) {
    myGraph = graph;
    graph.setCurrentView(this);
  }

  public JComponent getJComponent() {
    return this;
  }

  public JComponent getComponent() {
    return this;
  }

  /**
   * Always the origin here, since this view has no scrolling or zoom; the platform view instead
   * returns the world coordinates of its scrolled top-left corner.
   */
  public Point getViewPoint() {
    return new Point(0, 0);
  }

  public void updateView() {
    revalidate();
    repaint();
  }

  @Override
  public Dimension getPreferredSize() {
    int w = 200, h = 100;
    if (myGraph != null) {
      for (Node node : myGraph.getNodeArray()) {
        NodeRealizer r = myGraph.getRealizer(node);
        w = Math.max(w, (int)(r.getX() + r.getWidth()) + 20);
        h = Math.max(h, (int)(r.getY() + r.getHeight()) + 20);
      }
    }
    return new Dimension(w, h);
  }

  /** Off screen there is no peer, so validate() lays nothing out: the renderer's tree is laid out here. */
  private static void layOut(Component component) {
    component.doLayout();
    if (component instanceof Container) for (Component child : ((Container)component).getComponents()) layOut(child);
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (myGraph == null) return;
    g.setColor(Color.DARK_GRAY);
    for (Edge edge : myGraph.getEdgeArray()) {
      NodeRealizer s = myGraph.getRealizer(edge.source()), t = myGraph.getRealizer(edge.target());
      int x1 = (int)(s.getX() + s.getWidth() / 2), y1 = (int)(s.getY() + s.getHeight() / 2);
      int x2 = (int)(t.getX() + t.getWidth() / 2), y2 = (int)(t.getY() + t.getHeight() / 2);
      g.drawLine(x1, y1, x2, y2);
      String label = myGraph.getRealizer(edge).getLabelText();
      if (label != null) g.drawString(label, (x1 + x2) / 2, (y1 + y2) / 2 + (x1 > x2 || y1 > y2 ? 14 : -3));
    }
    for (Node node : myGraph.getNodeArray()) {
      NodeRealizer r = myGraph.getRealizer(node);
      int x = (int)r.getX(), y = (int)r.getY(), w = (int)r.getWidth(), h = (int)r.getHeight();
      if (r.getCellRenderer() != null) {
        JComponent c = r.getCellRenderer().getNodeCellRendererComponent(this, r, r.getLabelText(), r.isSelected());
        c.setSize(w, h);
        layOut(c);
        myRendererPane.paintComponent(g, c, this, x, y, w, h, true);
      }
      else {
        g.setColor(new Color(255, 250, 220));
        g.fillRect(x, y, w, h);
        g.setColor(Color.BLACK);
        if (r.getLabelText() != null) g.drawString(r.getLabelText(), x + 5, y + h / 2);
      }
      g.setColor(r.isSelected() ? Color.BLUE : Color.GRAY);
      g.drawRect(x, y, w, h);
    }
  }
}
