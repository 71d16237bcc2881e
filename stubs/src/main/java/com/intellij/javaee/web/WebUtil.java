// Stand-in of the host platform: web facet helpers.
package com.intellij.javaee.web;

import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class WebUtil {
  /** The first root that is the file or one of its parents. */
  @Nullable
  public static WebRoot findParentWebRoot(VirtualFile file, List<WebRoot> roots) {
    for (WebRoot root : roots) {
      if (root.getFile() != null && VfsUtilCore.isAncestor(root.getFile(), file, false)) return root;
    }
    return null;
  }

  @Nullable
  public static WebFacet getWebFacet(@Nullable VirtualFile file, Project project) {
    if (file == null) return null;
    final List<WebFacet> facets = WebFacet.getInstances(ModuleUtilCore.findModuleForFile(file, project));
    return facets.isEmpty() ? null : facets.get(0);
  }

  /** Drops the query ("?...") and anchor ("#...") of a URL. */
  public static String trimURL(String url) {
    int end = url.length();
    for (char c : new char[]{'?', '#'}) {
      final int i = url.indexOf(c);
      if (i >= 0 && i < end) end = i;
    }
    return url.substring(0, end);
  }
}
