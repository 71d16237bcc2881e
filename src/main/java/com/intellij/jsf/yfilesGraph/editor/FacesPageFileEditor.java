/*
 * Opens a file editor tab that shows the page graph for one page file, centred on the view id that
 * the given faces config assigns to the file. The graph component is created lazily in
 * createCustomComponent and disposed with the editor, and reset and focus work through it. This
 * editor reports no selection, ignores selection requests, and its commit does nothing.
 */
package com.intellij.jsf.yfilesGraph.editor;

import com.intellij.jsf.model.xml.FacesConfig;
import com.intellij.jsf.resources.FacesBundle;
import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.jsf.yfilesGraph.FacesPageGraphComponent;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.paths.PathReference;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericValue;
import com.intellij.util.xml.ui.PerspectiveFileEditor;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FacesPageFileEditor extends PerspectiveFileEditor {
  protected FacesPageGraphComponent myFacesPageComponent;
  private final FacesConfig myFacesConfig;

  /**
   * The faces config is supplied by the caller and is not resolved from the file here.
   */
  public FacesPageFileEditor(final Project project, @NotNull final VirtualFile file, @NotNull final FacesConfig facesConfig) {
    super(project, file);
    myFacesConfig = facesConfig;
    assertFile(project, file);
  }

  public FacesPageGraphComponent getFacesPageComponent() {
    // Fails if called before createCustomComponent has built the component.
    assert myFacesPageComponent != null;
    return myFacesPageComponent;
  }

  private FacesPageGraphComponent createComponent() {
    // When the config gives no view id for the file, the file name is used instead; for example, a
    // file home.jsp gets the view id home.jsp.
    GenericValue<PathReference> pathReference = JsfCommonUtils.getViewId(getFacesConfig(), getVirtualFile());
    String viewId = pathReference != null ? pathReference.getStringValue() : getVirtualFile().getName();
    return new FacesPageGraphComponent(getFacesConfig(), viewId);
  }

  private FacesConfig getFacesConfig() {
    return myFacesConfig;
  }

  /**
   * Does nothing in this class; it is a protected hook.
   */
  protected void assertFile(final Project project, final VirtualFile file) {

  }

  @Nullable
  protected DomElement getSelectedDomElement() {
    return null;
  }

  protected void setSelectedDomElement(final DomElement domElement) {

  }

  public void commit() {
  }

  public void reset() {
    // Goes through getFacesPageComponent, so the assertion there applies to reset as well.
    getFacesPageComponent().getBuilder().updateGraph();

  }

  @NotNull
  public String getName() {
    // Uses the same tab title key as the navigation editor.
    final String name = FacesBundle.message("editor.tab.faces.navigation.y");
    assert name!=null;
    return name;
  }

  @Nullable
  public JComponent getPreferredFocusedComponent() {
    // Reads the field directly, so it relies on createCustomComponent having run.
    return ((Graph2DView)myFacesPageComponent.getBuilder().getGraph().getCurrentView()).getJComponent();
  }

  @NotNull
  protected JComponent createCustomComponent() {
    // Built once and registered with Disposer, so it is disposed when this editor is disposed.
    if (myFacesPageComponent == null) {
      myFacesPageComponent = createComponent();
      Disposer.register(this, myFacesPageComponent);
    }
    assert myFacesPageComponent != null;
    return myFacesPageComponent;
  }
}
