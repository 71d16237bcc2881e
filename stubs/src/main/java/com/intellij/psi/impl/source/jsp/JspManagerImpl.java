// Stand-in of the host platform: taglib lookups over TaglibIndex and the registered TldProcessorFactory extensions.
package com.intellij.psi.impl.source.jsp;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.jsp.JspFile;
import com.intellij.psi.xml.XmlFile;
import com.intellij.xml.index.IndexedRelevantResource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class JspManagerImpl extends JspManager {
  /** Tags whose values are taglib URIs. */
  public static final String[] myTagLibProviderNames = {"taglib-uri", "namespace"};

  /** Taglib URI to the resource that defines it. */
  public static class UriFactoryMap extends LinkedHashMap<String, IndexedRelevantResource<String, TaglibIndex.TaglibInfo>> {
  }

  private final Project myProject;

  public JspManagerImpl(Project project) {
    myProject = project;
  }

  public Collection<XmlFile> getPossibleTldFiles(Module module) {
    Collection<XmlFile> files = new LinkedHashSet<>();
    for (IndexedRelevantResource<String, TaglibIndex.TaglibInfo> resource : TaglibIndex.getResources(module)) {
      PsiFile file = PsiManager.getInstance(myProject).findFile(resource.getFile());
      if (file instanceof XmlFile) files.add((XmlFile)file);
    }
    return files;
  }

  /**
   * The taglibs the page sees: the module's resources grouped by URI, each group handed to every processor that
   * claims the page, then the most relevant remaining resource per URI.
   */
  public UriFactoryMap getUriMap(PsiFile page) {
    Module module = ModuleUtilCore.findModuleForPsiElement(page);
    UriFactoryMap map = new UriFactoryMap();
    if (module == null) return map;
    Map<String, List<IndexedRelevantResource<String, TaglibIndex.TaglibInfo>>> byUri = new LinkedHashMap<>();
    for (IndexedRelevantResource<String, TaglibIndex.TaglibInfo> resource : TaglibIndex.getResources(module)) {
      byUri.computeIfAbsent(resource.getKey(), k -> new ArrayList<>()).add(resource);
    }
    JspFile jspFile = page instanceof JspFile ? (JspFile)page : null;
    for (Map.Entry<String, List<IndexedRelevantResource<String, TaglibIndex.TaglibInfo>>> entry : byUri.entrySet()) {
      List<IndexedRelevantResource<String, TaglibIndex.TaglibInfo>> resources = entry.getValue();
      for (TldProcessorFactory factory : TldProcessorFactory.EP_NAME.getExtensionList()) {
        if (factory.isProcessable(jspFile)) factory.processResources(resources);
      }
      resources.sort((r1, r2) -> Integer.compare(r2.getRelevance(), r1.getRelevance()));
      if (!resources.isEmpty()) map.put(entry.getKey(), resources.get(0));
    }
    return map;
  }
}
