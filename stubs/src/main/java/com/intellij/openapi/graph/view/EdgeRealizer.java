// Stand-in of the host platform: selection and label of one graph edge.
package com.intellij.openapi.graph.view;

public class EdgeRealizer {
  private boolean mySelected;
  private String myLabelText = "";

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
