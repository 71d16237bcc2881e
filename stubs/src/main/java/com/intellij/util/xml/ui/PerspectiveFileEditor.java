// Stand-in of the host platform: file editor showing a custom view of a DOM model.
package com.intellij.util.xml.ui;

import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.xml.DomElement;

import javax.swing.JComponent;

public abstract class PerspectiveFileEditor implements FileEditor {
  private final Project myProject;
  private final VirtualFile myFile;
  private JComponent myComponent;

  protected PerspectiveFileEditor(Project project, VirtualFile file) {
    myProject = project;
    myFile = file;
  }

  public VirtualFile getVirtualFile() {
    return myFile;
  }

  public boolean isValid() {
    return myFile.isValid();
  }

  protected boolean checkIsValid() {
    return isValid();
  }

  /** Built once, on first request, by the subclass. */
  public JComponent getComponent() {
    if (myComponent == null) {
      myComponent = createCustomComponent();
      reset();
    }
    return myComponent;
  }

  public StructureViewBuilder getStructureViewBuilder() {
    return null;
  }

  public void dispose() {
  }

  /** The tab is shown while the text editor's caret is in the element: the view selects it. */
  public void selectNotify(DomElement atCaret) {
    if (atCaret != null) setSelectedDomElement(atCaret);
  }

  /** The tab is left: the text editor goes to the element selected in the view. */
  public DomElement deselectNotify() {
    return getSelectedDomElement();
  }

  protected abstract JComponent createCustomComponent();

  protected abstract DomElement getSelectedDomElement();

  protected abstract void setSelectedDomElement(DomElement element);

  public abstract void commit();

  public abstract void reset();
}
