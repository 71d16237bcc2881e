// Stand-in of the host platform: finds the files whose root tag fits a DOM root class.
package com.intellij.util.xml;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.xml.XmlFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import host.HostProject;

public class DomService {
  private static final DomService ourInstance = new DomService();

  public static DomService getInstance() {
    return ourInstance;
  }

  /** The .xml files under the project directory and in the library jars, within the scope. */
  public Collection<VirtualFile> getDomFileCandidates(Class<? extends DomElement> rootClass, Project project, GlobalSearchScope scope) {
    final List<VirtualFile> result = new ArrayList<>();
    // Walks the base directory and library roots, building each .xml file's DOM, where the
    // platform looks candidates up in its index by root tag.
    collect(project.getBaseDir(), rootClass, project, scope, result);
    for (VirtualFile root : HostProject.getLibraryRoots(HostProject.getModule(project))) {
      collect(root, rootClass, project, scope, result);
    }
    return result;
  }

  private static void collect(VirtualFile file, Class<? extends DomElement> rootClass, Project project, GlobalSearchScope scope, List<VirtualFile> result) {
    if (file.isDirectory()) {
      for (VirtualFile child : file.getChildren()) collect(child, rootClass, project, scope, result);
    }
    else if (file.getName().endsWith(".xml") && scope.contains(file)) {
      final PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
      if (psiFile instanceof XmlFile && DomManager.getDomManager(project).getFileElement((XmlFile)psiFile, rootClass) != null) {
        result.add(file);
      }
    }
  }
}
