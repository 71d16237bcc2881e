// Stand-in of the host platform: something whose changes are counted.
package com.intellij.openapi.util;

public interface ModificationTracker {
  long getModificationCount();
}
