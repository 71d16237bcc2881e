// Stand-in of the host platform: paths of files in a web module start at its web roots.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.javaee.web.WebRoot;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import java.util.*;

public class WebFileReferenceHelper {
  /** Whether this helper gives the roots of the file's paths; the plain helper only serves absolute paths. */
  public boolean isMine(Project project, VirtualFile file) {
    // This stub always gives false. The platform helper claims files of web modules, so their
    // relative paths start at the web roots too.
    return false;
  }

  public Collection<PsiFileSystemItem> getContexts(Project project, VirtualFile file) {
    List<PsiFileSystemItem> contexts = new ArrayList<>();
    for (VirtualFile root : getWebRoots(project, file)) {
      PsiDirectory directory = PsiManager.getInstance(project).findDirectory(root);
      if (directory != null) contexts.add(directory);
    }
    return contexts;
  }

  private static List<VirtualFile> getWebRoots(Project project, VirtualFile file) {
    List<VirtualFile> roots = new ArrayList<>();
    Module module = ModuleUtilCore.findModuleForFile(file, project);
    if (module == null) return roots;
    for (WebFacet facet : WebFacet.getInstances(module)) {
      for (WebRoot root : facet.getWebRoots(true)) {
        if (root.getFile() != null) roots.add(root.getFile());
      }
    }
    return roots;
  }
}
