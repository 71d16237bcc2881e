// Stand-in of the host platform: tells whether indexes are being built (never here).
package com.intellij.openapi.project;

public class DumbService {
  /**
   * Always false here; the platform gives true while indexes are built.
   */
  public static boolean isDumb(Project project) {
    return false;
  }
}
