/*
 * Decides whether a file can open as a page navigation graph and builds that editor. accept looks
 * up the faces config of the combined model for the file's web facet. It accepts the file only
 * when that config yields a view id for it. createEditor repeats the lookup and passes the config
 * to FacesPageFileEditor.
 */
package com.intellij.jsf.yfilesGraph.editor;

import com.intellij.javaee.web.WebUtil;
import com.intellij.jsf.model.xml.FacesConfig;
import com.intellij.jsf.model.xml.FacesDomModel;
import com.intellij.jsf.model.xml.FacesDomModelManager;
import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.Nullable;

/**
 * Opens the graph centred on a page that a navigation rule of the web facet's combined model names.
 */
public class FacesPageFileEditorProvider implements FileEditorProvider {
  public boolean accept(final Project project, final VirtualFile file) {
    final FacesConfig facesConfig = getFacesConfig(project, file);
    return facesConfig != null && JsfCommonUtils.getViewId(facesConfig, file) != null;
  }

  public FileEditor createEditor(final Project project, final VirtualFile file) {
    return new FacesPageFileEditor(project, file, getFacesConfig(project, file));
  }

  @Nullable
  private static FacesConfig getFacesConfig(final Project project, final VirtualFile file) {
    // When there is no combined model, this returns null, so accept returns false before any view
    // id lookup.
    final FacesDomModel model = FacesDomModelManager.getInstance(project).getCombinedModel(WebUtil.getWebFacet(file, project));
    return model == null ? null : model.getFacesConfig();
  }
}
