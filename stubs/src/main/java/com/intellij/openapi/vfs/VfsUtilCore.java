// Stand-in of the host platform: helpers over virtual files and their URLs.
package com.intellij.openapi.vfs;

public class VfsUtilCore {
  public static boolean isAncestor(VirtualFile ancestor, VirtualFile file, boolean strict) {
    for (VirtualFile f = strict ? file.getParent() : file; f != null; f = f.getParent()) {
      if (f.equals(ancestor)) return true;
    }
    return false;
  }

  public static String getRelativePath(VirtualFile file, VirtualFile ancestor, char separator) {
    String path = null;
    for (VirtualFile f = file; f != null; f = f.getParent()) {
      if (f.equals(ancestor)) return path == null ? "" : path;
      path = path == null ? f.getName() : f.getName() + separator + path;
    }
    return null;
  }

  public static String urlToPath(String url) {
    int i = url == null ? -1 : url.indexOf("://");
    return url == null ? "" : url.substring(i < 0 ? 0 : i + 3);
  }
}
