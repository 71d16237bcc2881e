package com.intellij.jsf.toolWindow.tree.nodes;

import java.util.ArrayList;
import java.util.Collection;

public class JsfModelNodeUtils {

  private JsfModelNodeUtils() {
  }

  /**
   * A collection that keeps its nodes sorted by their text (case-insensitive) as they are added.
   */
  public static Collection<JsfModelElementNode> createSortedList() {
    // add keeps the list ordered; insertion is linear per node, quadratic overall.
    return new ArrayList<JsfModelElementNode>() {
      @Override
      public boolean add(final JsfModelElementNode node) {
        int index = 0;
        // "<= 0" moves past equal texts, so nodes with the same name stay in the order they were
        // added.
        while (index < size() && get(index).getNodeText().compareToIgnoreCase(node.getNodeText()) <= 0) {
          index++;
        }
        super.add(index, node);
        // Always true: nothing is rejected, duplicates included.
        return true;
      }
    };
  }
}
