/*
 * Offers a graph editor for any file that FacesConfigUtils recognises as a faces-config in the
 * project, and builds a FacesNavigationFileEditor for each such file.
 */
package com.intellij.jsf.yfilesGraph.editor;

import com.intellij.jsf.utils.FacesConfigUtils;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/**
 * Opens the navigation graph of a faces-config file.
 */
public class FacesNavigationFileEditorProvider implements FileEditorProvider {
  public boolean accept(final Project project, final VirtualFile file) {
    return FacesConfigUtils.isFacesConfig(project, file);
  }

  public FileEditor createEditor(final Project project, final VirtualFile file) {
    return new FacesNavigationFileEditor(project, file);
  }
}
