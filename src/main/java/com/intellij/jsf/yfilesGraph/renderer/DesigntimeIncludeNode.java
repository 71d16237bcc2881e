/*
 * Tree node for a JSP file included at design time: it shows the file's name and file-type icon,
 * has no children, and opens the file in an editor on goto-source, double-click or Enter.
 */
package com.intellij.jsf.yfilesGraph.renderer;

import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.psi.jsp.JspFile;
import com.intellij.ui.treeStructure.SimpleNode;
import com.intellij.ui.treeStructure.SimpleTree;

import java.awt.event.InputEvent;

import org.jetbrains.annotations.NotNull;

public class DesigntimeIncludeNode extends BasicPageTreeNode {
  private final JspFile myJsp;

  public DesigntimeIncludeNode(JspFile jsp) {
    myJsp = jsp;
  }

  protected void doUpdate() {
    setPlainText(myJsp.getName());
    setUniformIcon(myJsp.getFileType().getIcon());
  }

  @Override
  public SimpleNode[] getChildren() {
    return NO_CHILDREN;
  }

  @NotNull
  public Object[] getEqualityObjects() {
    return NONE;
  }

  @Override
  public boolean canGotoSource() {
    return true;
  }

  @Override
  public boolean canGotoDeclaration() {
    // Only source navigation is offered; declaration navigation is reported as unavailable.
    return false;
  }

  @Override
  public void gotoSource() {
    OpenFileDescriptor openFileDescriptor = new OpenFileDescriptor(myJsp.getProject(), myJsp.getVirtualFile());
    // The true flag moves focus to the opened editor.
    FileEditorManager.getInstance(myJsp.getProject()).openTextEditor(openFileDescriptor, true);
  }

  @Override
  public void handleDoubleClickOrEnter(SimpleTree tree, InputEvent inputEvent) {
    gotoSource();
  }
}
