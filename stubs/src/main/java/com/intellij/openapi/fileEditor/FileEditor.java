// Stand-in of the host platform: an editor tab for a file.
package com.intellij.openapi.fileEditor;

import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

public interface FileEditor extends Disposable {
  JComponent getComponent();

  JComponent getPreferredFocusedComponent();

  String getName();

  boolean isValid();

  StructureViewBuilder getStructureViewBuilder();
}
