/*
 * Opens a file editor tab that shows the navigation graph of the faces config that owns a file.
 * The constructor resolves that config and keeps a stable copy, and createCustomComponent builds
 * the graph component from the copy once and ties its disposal to the editor. Selection, reset,
 * focus and the structure view all delegate to that component, so they depend on
 * createCustomComponent having run first.
 */
package com.intellij.jsf.yfilesGraph.editor;

import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.jsf.model.xml.FacesConfig;
import com.intellij.jsf.resources.FacesBundle;
import com.intellij.jsf.utils.FacesConfigUtils;
import com.intellij.jsf.yfilesGraph.FacesNavigationGraphComponent;
import com.intellij.openapi.graph.builder.util.GraphViewUtil;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.ui.PerspectiveFileEditor;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FacesNavigationFileEditor extends PerspectiveFileEditor {
  private FacesNavigationGraphComponent myComponent;
  private final FacesConfig myFacesConfig;

  public FacesNavigationFileEditor(final Project project, final VirtualFile file) {
    super(project, file);
    // Does nothing in this class; it is a protected hook.
    assertFile(project, file);
    final FacesConfig facesConfig = FacesConfigUtils.getFacesConfig(project, file);
    // The config must resolve. With assertions disabled, a null value would fail at the next line
    // with a NullPointerException.
    assert facesConfig != null;
    // The editor holds only the copy, and isValid checks that copy rather than the resolved
    // element.
    myFacesConfig = facesConfig.createStableCopy();
  }

  protected DomElement getSelectedDomElement() {
    // Returns null until the component has been created.
    return myComponent == null ? null : myComponent.getSelectedDomElement();
  }

  @Override
  public boolean isValid() {
    return super.isValid() && myFacesConfig != null && myFacesConfig.isValid();
  }

  protected void setSelectedDomElement(@Nullable final DomElement domElement) {
    myComponent.setSelectedDomElement(domElement);
  }

  protected void assertFile(final Project project, final VirtualFile file) {

  }

  @NotNull
  public String getName() {
    final String name = FacesBundle.message("editor.tab.faces.navigation.y");
    assert name!=null;
    return name;
  }

  public final JComponent getPreferredFocusedComponent() {
    return ((Graph2DView)myComponent.getBuilder().getGraph().getCurrentView()).getJComponent();
  }

  /**
   * Does nothing: the graph makes no changes that need to be written back here.
   */
  public void commit() {
  }

  public void reset() {
    // The graph is rebuilt only when checkIsValid passes.
    if (checkIsValid()) {
      myComponent.getBuilder().updateGraph();
    }
  }

  public StructureViewBuilder getStructureViewBuilder() {
    // The structure view is built from the builder's overview.
    return GraphViewUtil.createStructureViewBuilder(myComponent.getBuilder().getOverview());
  }

  @NotNull
  protected JComponent createCustomComponent() {
    // Created on the first call only; later calls return the same component.
    if (myComponent == null) {
      myComponent = new FacesNavigationGraphComponent(myFacesConfig);
      Disposer.register(this, myComponent);
    }
    assert myComponent!=null;
    return myComponent;
  }
}
