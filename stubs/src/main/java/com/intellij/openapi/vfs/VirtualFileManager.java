// Stand-in of the host platform: finds files by URL and tells listeners about file changes.
package com.intellij.openapi.vfs;

import com.intellij.openapi.Disposable;

public class VirtualFileManager {
  private static final VirtualFileManager INSTANCE = new VirtualFileManager();

  public static VirtualFileManager getInstance() {
    return INSTANCE;
  }

  /** "file://path" or "jar://path.jar!/entry"; a plain path is a local one. */
  public VirtualFile findFileByUrl(String url) {
    VirtualFileSystem fs = url.startsWith("jar://") ? JarFileSystem.getInstance() : LocalFileSystem.getInstance();
    return fs.findFileByPath(VfsUtilCore.urlToPath(url));
  }

  /** The stand-in's VFS creates and deletes no files, so no event is sent. */
  public void addVirtualFileListener(VirtualFileListener listener, Disposable parent) {
  }
}
