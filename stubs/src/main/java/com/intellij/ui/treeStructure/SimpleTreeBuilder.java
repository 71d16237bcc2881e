// Stand-in of the host platform: fills a JTree model from a SimpleTreeStructure.
package com.intellij.ui.treeStructure;

import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.progress.ProgressIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class SimpleTreeBuilder implements Disposable {
  private final JTree myTree;
  private final DefaultTreeModel myModel;
  private final SimpleTreeStructure myStructure;
  private final Comparator<NodeDescriptor> myComparator;

  public SimpleTreeBuilder(JTree tree, DefaultTreeModel model, SimpleTreeStructure structure, Comparator<NodeDescriptor> comparator) {
    myTree = tree;
    myModel = model;
    myStructure = structure;
    myComparator = comparator;
  }

  public void initRoot() {
    updateFromRoot();
  }

  /** Rebuilds the whole tree from the structure's root and expands it. */
  public void updateFromRoot() {
    myModel.setRoot(createNode(myStructure.getRootElement()));
    // The whole model is rebuilt at once and every row expanded, because getRowCount is read again
    // as expanding adds rows. The platform's builder works lazily and keeps the expansion and
    // selection.
    for (int row = 0; row < myTree.getRowCount(); row++) {
      myTree.expandRow(row);
    }
  }

  private DefaultMutableTreeNode createNode(Object element) {
    if (element instanceof NodeDescriptor) ((NodeDescriptor)element).update();
    DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(element);
    List<Object> children = new ArrayList<>(Arrays.asList(myStructure.getChildElements(element)));
    if (myComparator != null) {
      for (Object child : children) ((NodeDescriptor)child).update();
      children.sort((o1, o2) -> myComparator.compare((NodeDescriptor)o1, (NodeDescriptor)o2));
    }
    for (Object child : children) {
      treeNode.add(createNode(child));
    }
    return treeNode;
  }

  public Set<Object> getSelectedElements() {
    Set<Object> elements = new LinkedHashSet<>();
    TreePath[] paths = myTree.getSelectionPaths();
    if (paths != null) {
      for (TreePath path : paths) {
        elements.add(((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject());
      }
    }
    return elements;
  }

  protected ProgressIndicator createProgressIndicator() {
    return null;
  }

  public void dispose() {
  }
}
