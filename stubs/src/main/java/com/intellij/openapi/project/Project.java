// Stand-in of the host platform: an opened project.
package com.intellij.openapi.project;

import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;

public interface Project extends UserDataHolder {
  String getName();

  VirtualFile getBaseDir();
}
