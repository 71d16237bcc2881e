// Stand-in of the host platform: grid layout of the GUI designer, done through GridBagLayout.
package com.intellij.uiDesigner.core;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class GridLayoutManager extends GridBagLayout {
  private final Insets myMargin;
  private final int myHGap, myVGap;

  /**
   * rowCount, columnCount and both sameSize flags are ignored in this stub, while the platform's
   * GridLayoutManager uses them to build its grid.
   */
  public GridLayoutManager(int rowCount, int columnCount, Insets margin, int hGap, int vGap, boolean sameSizeHorizontally,
                           boolean sameSizeVertically) {
    myMargin = margin;
    myHGap = Math.max(hGap, 0);
    myVGap = Math.max(vGap, 0);
  }

  @Override
  public void addLayoutComponent(Component comp, Object constraints) {
    GridConstraints c = (GridConstraints)constraints;
    GridBagConstraints g = new GridBagConstraints();
    g.gridx = c.myColumn;
    g.gridy = c.myRow;
    g.gridwidth = c.myColSpan;
    g.gridheight = c.myRowSpan;
    g.fill = new int[]{GridBagConstraints.NONE, GridBagConstraints.HORIZONTAL, GridBagConstraints.VERTICAL, GridBagConstraints.BOTH}[c.myFill];
    // Only west, east or center come out here, because north and south anchor bits are ignored.
    g.anchor = (c.myAnchor & GridConstraints.ANCHOR_WEST) != 0 ? GridBagConstraints.WEST
             : (c.myAnchor & GridConstraints.ANCHOR_EAST) != 0 ? GridBagConstraints.EAST : GridBagConstraints.CENTER;
    g.weightx = (c.myHSizePolicy & GridConstraints.SIZEPOLICY_WANT_GROW) != 0 ? 1 : 0;
    g.weighty = (c.myVSizePolicy & GridConstraints.SIZEPOLICY_WANT_GROW) != 0 ? 1 : 0;
    g.insets = new Insets(c.myRow == 0 ? myMargin.top : myVGap, c.myColumn == 0 ? myMargin.left : myHGap, myMargin.bottom, myMargin.right);
    super.addLayoutComponent(comp, g);
  }
}
