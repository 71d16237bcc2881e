// Stand-in of the host platform: the web facet of a module: web root D/web, web.xml in D/web/WEB-INF.
package com.intellij.javaee.web.facet;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetTypeId;
import com.intellij.javaee.model.xml.web.WebApp;
import com.intellij.javaee.web.WebRoot;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlFile;
import com.intellij.util.descriptors.ConfigFile;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.HostProject;

import org.jetbrains.annotations.Nullable;

public class WebFacet extends Facet {
  public static final FacetTypeId<WebFacet> ID = new FacetTypeId<>("web");
  private static final Map<Module, WebFacet> ourFacets = new HashMap<>();

  private WebFacet(Module module) {
    super(module, "Web");
  }

  public static synchronized List<WebFacet> getInstances(Module module) {
    // Every non-null module gets one facet in this stub, made on first request, unlike the
    // platform, which returns only the module's configured web facets.
    return module == null ? Collections.emptyList() : Collections.singletonList(ourFacets.computeIfAbsent(module, WebFacet::new));
  }

  public FacetTypeId<WebFacet> getTypeId() {
    return ID;
  }

  /** D/web at URI "/", when the directory exists. */
  public List<WebRoot> getWebRoots() {
    final VirtualFile dir = HostProject.getModuleDir(getModule()).findChild("web");
    return dir == null ? Collections.emptyList() : Collections.singletonList(new WebRoot(dir, "/"));
  }

  /**
   * This stub ignores includeParentRoots.
   */
  public List<WebRoot> getWebRoots(boolean includeParentRoots) {
    return getWebRoots();
  }

  public ConfigFile getWebXmlDescriptor() {
    final VirtualFile file = HostProject.getModuleDir(getModule()).findFileByRelativePath("web/WEB-INF/web.xml");
    return new ConfigFile(getModule().getProject(), file);
  }

  @Nullable
  public WebApp getRoot() {
    final PsiFile file = getWebXmlDescriptor().getPsiFile();
    final DomFileElement<WebApp> element = file instanceof XmlFile ? DomManager.getDomManager(getModule().getProject()).getFileElement((XmlFile)file, WebApp.class) : null;
    return element == null ? null : element.getRootElement();
  }
}
