// Stand-in of the host platform: finds files by path under the web roots of a web facet.
package com.intellij.psi.impl.source.jsp;

import com.intellij.javaee.web.WebRoot;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiManager;
import com.intellij.psi.jsp.WebDirectoryElement;
import com.intellij.psi.jsp.WebDirectoryElementImpl;

public class WebDirectoryUtil {
  private final Project myProject;

  private WebDirectoryUtil(Project project) {
    myProject = project;
  }

  public static WebDirectoryUtil getWebDirectoryUtil(Project project) {
    return new WebDirectoryUtil(project);
  }

  /** The file or directory at the web path (e.g. "/WEB-INF/faces-config.xml") in the first web root holding it. */
  public WebDirectoryElement findWebDirectoryElementByPath(String path, WebFacet webFacet) {
    String relative = path.startsWith("/") ? path.substring(1) : path;
    for (WebRoot root : webFacet.getWebRoots()) {
      VirtualFile file = root.getFile() == null ? null : relative.isEmpty() ? root.getFile() : root.getFile().findFileByRelativePath(relative);
      if (file != null) {
        PsiManager manager = PsiManager.getInstance(myProject);
        PsiFileSystemItem item = file.isDirectory() ? manager.findDirectory(file) : manager.findFile(file);
        if (item != null) return new WebDirectoryElementImpl(item);
      }
    }
    return null;
  }
}
