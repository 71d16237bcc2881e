// Stand-in of the host platform: more helpers over virtual files.
package com.intellij.openapi.vfs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class VfsUtil extends VfsUtilCore {
  public static void saveText(VirtualFile file, String text) throws IOException {
    file.setBinaryContent(text.getBytes(StandardCharsets.UTF_8));
  }

  /** A URL when base is null, else a path relative to base. */
  public static VirtualFile findRelativeFile(String uri, VirtualFile base) {
    return base == null ? VirtualFileManager.getInstance().findFileByUrl(uri) : base.findFileByRelativePath(uri);
  }
}
