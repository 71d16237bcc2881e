// Stand-in of the host platform: receives changes of virtual files.
package com.intellij.openapi.vfs;

public interface VirtualFileListener {
  default void fileCreated(VirtualFileEvent event) {
  }

  default void fileDeleted(VirtualFileEvent event) {
  }
}
