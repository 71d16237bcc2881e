/*
 * Tree node for one managed-bean XML tag. Its label comes from the managed-bean-name subtag.
 * Goto-source opens the Java class named in managed-bean-class, and goto-declaration opens the XML
 * file at the tag itself. Double-click and Enter use the declaration path, so they always land on
 * the XML.
 */
package com.intellij.jsf.yfilesGraph.renderer;

import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.xml.XmlTag;
import com.intellij.ui.treeStructure.SimpleNode;
import com.intellij.ui.treeStructure.SimpleTree;

import icons.J2EEIcons;

import java.awt.event.InputEvent;

import org.jetbrains.annotations.NotNull;

public class ManagedBeanNode extends BasicPageTreeNode {

  private final XmlTag myTag;

  public ManagedBeanNode(XmlTag tag) {
    // Precondition: the tag must be a managed-bean element.
    assert tag.getName().equals("managed-bean");

    myTag = tag;
  }

  @Override
  protected void doUpdate() {
    final XmlTag nameTag = myTag.findFirstSubTag("managed-bean-name");
    // A missing or whitespace-only name subtag yields an empty string, which is then shown as "no
    // name".
    String text = nameTag != null ? nameTag.getValue().getTrimmedText() : "";
    setPlainText(text.length() == 0 ? "no name" : text);
    setUniformIcon(J2EEIcons.ManagedBean);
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
    // Source navigation is offered only when the class named in the XML can be resolved.
    return getPsiClass() != null;
  }

  @Override
  public boolean canGotoDeclaration() {
    return true;
  }

  @Override
  public void gotoSource() {
    final PsiClass psiClass = getPsiClass();
    if (psiClass != null) {
      final FileEditorManager fileEditorManager = FileEditorManager.getInstance(myTag.getProject());
      fileEditorManager.openTextEditor(new OpenFileDescriptor(myTag.getProject(), psiClass.getContainingFile().getVirtualFile()), true);
    }
  }

  @Override
  public void gotoDeclaration() {
    VirtualFile file = myTag.getContainingFile().getVirtualFile();
    // Opening at the tag's text offset puts the caret on the managed-bean tag rather than at the
    // top of the file.
    final int offset = myTag.getTextOffset();

    FileEditorManager editorManager = FileEditorManager.getInstance(myTag.getProject());
    editorManager.openTextEditor(new OpenFileDescriptor(getProject(), file, offset), true);
  }

  private PsiClass getPsiClass() {
    final XmlTag classTag = myTag.findFirstSubTag("managed-bean-class");
    if (classTag != null) {
      // The class name is trimmed, so surrounding whitespace in the XML does not stop the lookup.
      final String clazz = classTag.getValue().getTrimmedText();
      if (clazz.length() != 0) {
        // The fully qualified name is searched in all scope, so library classes also resolve; a
        // name that matches nothing returns null.
        return JavaPsiFacade.getInstance(myTag.getProject()).findClass(clazz, GlobalSearchScope.allScope(myTag.getProject()));
      }
    }
    return null;
  }

  @Override
  public void handleDoubleClickOrEnter(SimpleTree tree, InputEvent inputEvent) {
    gotoDeclaration();
  }
}
