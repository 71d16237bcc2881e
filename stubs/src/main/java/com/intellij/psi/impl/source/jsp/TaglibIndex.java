// Stand-in of the host platform: the tag library descriptors (.tld, .taglib.xml) a module sees, by URI.
package com.intellij.psi.impl.source.jsp;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.xml.index.IndexedRelevantResource;

import host.HostProject;

import java.util.ArrayList;
import java.util.List;

public class TaglibIndex {
  public static class TaglibInfo {
    private final String myWrappingClass;

    public TaglibInfo(String wrappingClass) {
      myWrappingClass = wrappingClass;
    }

    /** The library-class a Facelets taglib names instead of listing its tags, or null. */
    public String getWrappingClass() {
      return myWrappingClass;
    }
  }

  public static boolean isFaceletsTaglib(VirtualFile file) {
    return file.getName().endsWith(".taglib.xml");
  }

  /** Descriptors under the web root's WEB-INF (relevance 1) and under META-INF of the library jars (relevance 0). */
  public static List<IndexedRelevantResource<String, TaglibInfo>> getResources(Module module) {
    // This stub walks the folders on every call, where the platform reads a prebuilt index.
    List<IndexedRelevantResource<String, TaglibInfo>> resources = new ArrayList<>();
    VirtualFile webInf = HostProject.getModuleDir(module).findFileByRelativePath("web/WEB-INF");
    if (webInf != null) collect(module, webInf, 1, resources);
    for (VirtualFile root : HostProject.getLibraryRoots(module)) {
      VirtualFile metaInf = root.findChild("META-INF");
      if (metaInf != null) collect(module, metaInf, 0, resources);
    }
    return resources;
  }

  private static void collect(Module module, VirtualFile dir, int relevance, List<IndexedRelevantResource<String, TaglibInfo>> resources) {
    for (VirtualFile file : dir.getChildren()) {
      if (file.isDirectory()) {
        if (!file.getName().startsWith(".")) collect(module, file, relevance, resources);
      }
      else if (file.getName().endsWith(".tld") || isFaceletsTaglib(file)) {
        PsiFile psiFile = PsiManager.getInstance(module.getProject()).findFile(file);
        XmlTag root = psiFile instanceof XmlFile && ((XmlFile)psiFile).getDocument() != null ? ((XmlFile)psiFile).getDocument().getRootTag() : null;
        if (root == null) continue;
        String uri = root.getSubTagText(isFaceletsTaglib(file) ? "namespace" : "uri");
        if (uri != null) {
          uri = uri.trim();
          resources.add(new IndexedRelevantResource<>(file, uri, new TaglibInfo(root.getSubTagText("library-class")), relevance));
        }
      }
    }
  }
}
