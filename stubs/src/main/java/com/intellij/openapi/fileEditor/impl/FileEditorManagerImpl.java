// Stand-in of the host platform: headless editor manager; no editor is opened.
package com.intellij.openapi.fileEditor.impl;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.project.Project;

public class FileEditorManagerImpl extends FileEditorManager {
  public FileEditorManagerImpl(Project project) {
  }

  public Editor openTextEditor(OpenFileDescriptor descriptor, boolean focusEditor) {
    return null;
  }
}
