// Stand-in of the host platform: makes files writable before they are edited.
package com.intellij.openapi.vfs;

import com.intellij.openapi.project.Project;

public class ReadonlyStatusHandler {
  /**
   * Only checks writability; unlike the platform, nothing is ever made writable here.
   */
  public static boolean ensureFilesWritable(Project project, VirtualFile... files) {
    for (VirtualFile file : files) {
      if (file == null || !file.isWritable()) return false;
    }
    return true;
  }
}
