// Stand-in of the host platform: position, size, label and cell renderer of one graph node.
package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.base.Node;

public class NodeRealizer {
  private Node myNode;
  private double myX, myY, myWidth = 120, myHeight = 40;
  private boolean mySelected;
  private String myLabelText = "";
  private final NodeCellRenderer myCellRenderer;

  public NodeRealizer() {
    this(null);
  }

  public NodeRealizer(NodeCellRenderer cellRenderer) {
    myCellRenderer = cellRenderer;
  }

  /** Realizers handed out by presentation models are templates; each node gets its own copy. */
  public NodeRealizer createCopy(Node node) {
    NodeRealizer copy = new NodeRealizer(myCellRenderer);
    copy.myNode = node;
    copy.myWidth = myWidth;
    copy.myHeight = myHeight;
    copy.myLabelText = myLabelText;
    return copy;
  }

  public Node getNode() {
    return myNode;
  }

  public NodeCellRenderer getCellRenderer() {
    return myCellRenderer;
  }

  public double getX() {
    return myX;
  }

  public double getY() {
    return myY;
  }

  public double getWidth() {
    return myWidth;
  }

  public double getHeight() {
    return myHeight;
  }

  public void setLocation(double x, double y) {
    myX = x;
    myY = y;
  }

  public void setSize(double width, double height) {
    myWidth = width;
    myHeight = height;
  }

  public boolean isSelected() {
    return mySelected;
  }

  public void setSelected(boolean selected) {
    mySelected = selected;
  }

  public String getLabelText() {
    return myLabelText;
  }

  public void setLabelText(String text) {
    myLabelText = text;
  }
}
