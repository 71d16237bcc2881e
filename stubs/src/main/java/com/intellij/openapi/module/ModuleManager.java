// Stand-in of the host platform: the modules of a project.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import host.HostProject;

public class ModuleManager {
  private final Project myProject;

  private ModuleManager(Project project) {
    myProject = project;
  }

  public static ModuleManager getInstance(Project project) {
    return new ModuleManager(project);
  }

  public Module[] getModules() {
    return new Module[]{HostProject.getModule(myProject)};
  }
}
