// Stand-in of the host platform: the roots of a project; they do not change while it is open.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;

public class ProjectRootManager implements ModificationTracker {
  private static final ProjectRootManager INSTANCE = new ProjectRootManager();

  public static ProjectRootManager getInstance(Project project) {
    return INSTANCE;
  }

  /**
   * Always 0 here, unlike the platform, which counts root changes.
   */
  public long getModificationCount() {
    return 0;
  }
}
