// Stand-in of the host platform: a node of a tree view: its project, name and icon.
package com.intellij.ide.util.treeView;

import com.intellij.openapi.project.Project;

import javax.swing.Icon;

public abstract class NodeDescriptor<E> {
  protected final Project myProject;
  protected String myName;
  private Icon myIcon;

  /**
   * The parent descriptor is not kept.
   */
  public NodeDescriptor(Project project, NodeDescriptor parentDescriptor) {
    myProject = project;
  }

  public abstract boolean update();

  public abstract E getElement();

  public final Project getProject() {
    return myProject;
  }

  public String getName() {
    return myName;
  }

  public Icon getIcon() {
    return myIcon;
  }

  public void setIcon(Icon icon) {
    myIcon = icon;
  }

  public int getWeight() {
    return 0;
  }

  @Override
  public String toString() {
    return myName;
  }
}
