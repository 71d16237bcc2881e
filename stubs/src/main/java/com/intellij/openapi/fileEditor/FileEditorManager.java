// Stand-in of the host platform: opens files in editors.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.impl.FileEditorManagerImpl;
import com.intellij.openapi.project.Project;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class FileEditorManager {
  private static final Map<Project, FileEditorManager> ourInstances = new WeakHashMap<>();

  public static synchronized FileEditorManager getInstance(Project project) {
    return ourInstances.computeIfAbsent(project, FileEditorManagerImpl::new);
  }

  public abstract Editor openTextEditor(OpenFileDescriptor descriptor, boolean focusEditor);
}
