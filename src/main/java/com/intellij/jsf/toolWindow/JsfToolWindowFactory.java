package com.intellij.jsf.toolWindow;

import com.intellij.jsf.JsfProjectComponent;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowFactory;

import org.jetbrains.annotations.NotNull;

/**
 * Fills the JSF tool window with a JsfView over the view settings kept in the project's state.
 */
public class JsfToolWindowFactory implements ToolWindowFactory {
  public void createToolWindowContent(@NotNull final Project project, @NotNull final ToolWindow toolWindow) {
    // Each call builds a new view and adds it straight to the tool window's component.
    toolWindow.getComponent().add(new JsfView(project, JsfProjectComponent.getInstance(project).getState().viewSettings));
  }
}
