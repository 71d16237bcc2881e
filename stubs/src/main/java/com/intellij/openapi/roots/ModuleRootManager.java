// Stand-in of the host platform: the roots of a module.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import host.HostProject;

public class ModuleRootManager {
  private final Module myModule;

  private ModuleRootManager(Module module) {
    myModule = module;
  }

  public static ModuleRootManager getInstance(Module module) {
    return new ModuleRootManager(module);
  }

  /**
   * Always exactly one root, the module's directory; a platform module can have several content
   * roots.
   */
  public VirtualFile[] getContentRoots() {
    return new VirtualFile[]{HostProject.getModuleDir(myModule)};
  }
}
