package com.intellij.jsf.yfilesGraph.renderer;

import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.ui.treeStructure.SimpleNode;
import com.intellij.ui.treeStructure.SimpleTree;

import java.awt.event.InputEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Leaf node of a page included at run time (ui:include src, jsp:include page): shows the path as
 * written; double-click or Enter opens the included file when the path resolves to one.
 */
public class RuntimeIncludeNode extends BasicPageTreeNode {
  private final XmlAttributeValue myValue;

  public RuntimeIncludeNode(final XmlAttributeValue value) {
    myValue = value;
  }

  /**
   * The text is the path as written, even when it resolves to nothing; the icon changes only when
   * it resolves to a file.
   */
  protected void doUpdate() {
    setPlainText(myValue.getValue());
    final PsiFile file = getIncludedFile();
    if (file != null) {
      setUniformIcon(file.getFileType().getIcon());
    }
  }

  /**
   * The file the last reference of the path resolves to.
   */
  @Nullable
  private PsiFile getIncludedFile() {
    // Scans from the end so the path's last segment is tried first. References to directories or
    // to nothing are skipped, and none at all gives null.
    final PsiReference[] references = myValue.getReferences();
    for (int i = references.length - 1; i >= 0; i--) {
      final PsiElement element = references[i].resolve();
      if (element instanceof PsiFile) return (PsiFile)element;
    }
    return null;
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
    // Resolves again on every call rather than caching, so the answer follows edits of the path.
    return getIncludedFile() != null;
  }

  @Override
  public void gotoSource() {
    final PsiFile file = getIncludedFile();
    if (file != null) {
      // Opens the file in a text editor and moves focus to it.
      FileEditorManager.getInstance(file.getProject()).openTextEditor(new OpenFileDescriptor(file.getProject(), file.getVirtualFile()), true);
    }
  }

  @Override
  public void handleDoubleClickOrEnter(final SimpleTree tree, final InputEvent inputEvent) {
    gotoSource();
  }
}
