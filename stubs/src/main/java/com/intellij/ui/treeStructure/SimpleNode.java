// Stand-in of the host platform: a tree node that computes its children and its coloured text.
package com.intellij.ui.treeStructure;

import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.ui.SimpleTextAttributes;

import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.Icon;

public abstract class SimpleNode extends NodeDescriptor<Object> {
  public static final SimpleNode[] NO_CHILDREN = new SimpleNode[0];
  public static final Object[] NONE = new Object[0];

  private final List<String> myFragments = new ArrayList<>();
  private final List<SimpleTextAttributes> myAttributes = new ArrayList<>();

  protected SimpleNode() {
    this(null, null);
  }

  protected SimpleNode(SimpleNode parent) {
    this(parent == null ? null : parent.getProject(), parent);
  }

  protected SimpleNode(Project project, NodeDescriptor parentDescriptor) {
    super(project, parentDescriptor);
  }

  public abstract SimpleNode[] getChildren();

  /** Nodes of one class with equal non-empty equality objects are equal; with none, a node equals only itself. */
  public Object[] getEqualityObjects() {
    return NONE;
  }

  protected void doUpdate() {
  }

  public boolean update() {
    String before = myName;
    doUpdate();
    myName = String.join("", myFragments);
    return !myName.equals(before);
  }

  public Object getElement() {
    return this;
  }

  public final void setUniformIcon(Icon icon) {
    setIcon(icon);
  }

  public final void setPlainText(String text) {
    myFragments.clear();
    myAttributes.clear();
    addColoredFragment(text, SimpleTextAttributes.REGULAR_ATTRIBUTES);
  }

  /**
   * The tooltip is ignored in this stub, while the platform shows it for the node.
   */
  public final void setNodeText(String text, String tooltip, boolean hasError) {
    myFragments.clear();
    myAttributes.clear();
    addColoredFragment(text, hasError ? SimpleTextAttributes.ERROR_ATTRIBUTES : SimpleTextAttributes.REGULAR_ATTRIBUTES);
  }

  public final void addColoredFragment(String text, SimpleTextAttributes attributes) {
    myFragments.add(text);
    myAttributes.add(attributes);
    myName = String.join("", myFragments);
  }

  public boolean isAutoExpandNode() {
    return false;
  }

  public void handleDoubleClickOrEnter(SimpleTree tree, InputEvent inputEvent) {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || o.getClass() != getClass()) return false;
    Object[] objects = getEqualityObjects();
    return objects.length > 0 && Arrays.equals(objects, ((SimpleNode)o).getEqualityObjects());
  }

  @Override
  public int hashCode() {
    Object[] objects = getEqualityObjects();
    return objects.length > 0 ? Arrays.hashCode(objects) : System.identityHashCode(this);
  }
}
