// Stand-in of the host platform: the project's sources and/or library jars, optionally of one module.
package com.intellij.psi.search;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class GlobalSearchScope extends SearchScope {
  private final Project myProject;
  private final boolean myLibraries;

  private GlobalSearchScope(Project project, boolean libraries) {
    myProject = project;
    myLibraries = libraries;
  }

  public static GlobalSearchScope allScope(Project project) {
    return new GlobalSearchScope(project, true);
  }

  // A project holds one module, so a module scope with dependencies is the project's.
  public static GlobalSearchScope moduleWithDependenciesScope(Module module) {
    return new GlobalSearchScope(module.getProject(), false);
  }

  public static GlobalSearchScope moduleWithDependenciesAndLibrariesScope(Module module) {
    return new GlobalSearchScope(module.getProject(), true);
  }

  public static GlobalSearchScope moduleWithLibrariesScope(Module module) {
    return new GlobalSearchScope(module.getProject(), true);
  }

  public Project getProject() {
    return myProject;
  }

  public boolean isSearchInLibraries() {
    return myLibraries;
  }

  /** Library files are jar entries ("x.jar!/..."); sources are the other files under the project directory. */
  public boolean contains(VirtualFile file) {
    String path = file.getPath();
    if (path.contains("!/")) return myLibraries;
    return path.startsWith(myProject.getBaseDir().getPath() + "/") && !path.endsWith(".jar");
  }
}
