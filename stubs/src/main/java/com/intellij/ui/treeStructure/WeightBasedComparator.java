// Stand-in of the host platform: orders tree nodes by weight, keeping the given order for equal weights.
package com.intellij.ui.treeStructure;

import com.intellij.ide.util.treeView.NodeDescriptor;

import java.util.Comparator;

public class WeightBasedComparator implements Comparator<NodeDescriptor> {
  public static final WeightBasedComparator INSTANCE = new WeightBasedComparator();

  public int compare(NodeDescriptor o1, NodeDescriptor o2) {
    return Integer.compare(o1.getWeight(), o2.getWeight());
  }
}
