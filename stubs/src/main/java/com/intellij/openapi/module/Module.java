// Stand-in of the host platform: a module of a project.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;

public interface Module extends UserDataHolder {
  String getName();

  Project getProject();

  VirtualFile getModuleFile();
}
