/*
 * Holds one State object per project, reached through the project service lookup in getInstance.
 */
package com.intellij.jsf;

import com.intellij.jsf.toolWindow.tree.nodes.JsfViewSettings;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.project.Project;

/**
 * Per-project JSF state: the settings of the JSF tool window view.
 */
public class JsfProjectComponent {
  /**
   * Created once and never replaced, so getState() hands every caller the same object to change in
   * place.
   */
  private final State myState = new State();

  public static JsfProjectComponent getInstance(final Project project) {
    return ServiceManager.getService(project, JsfProjectComponent.class);
  }

  public State getState() {
    return myState;
  }

  public static class State {
    public JsfViewSettings viewSettings = new JsfViewSettings();
  }
}
