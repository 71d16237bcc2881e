// Stand-in of the host platform: runs work once a project is open.
package com.intellij.openapi.startup;

import com.intellij.openapi.project.Project;

public class StartupManager {
  private static final StartupManager INSTANCE = new StartupManager();

  public static StartupManager getInstance(Project project) {
    return INSTANCE;
  }

  /** Projects are open before the plug-in sees them. */
  public void runWhenProjectIsInitialized(Runnable action) {
    action.run();
  }
}
