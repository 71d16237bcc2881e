/*
 * Finds and classifies the JSF configuration XML files that belong to a web facet.
 * getConfigurationFiles gathers them from four sources: WEB-INF/faces-config.xml, the paths listed
 * in the javax.faces.CONFIG_FILES context parameter, META-INF/faces-config.xml at the root of jars
 * in the module's scope, and files the user has registered for the module. Relative paths are
 * resolved through the web directory structure first. In unit-test mode only, they fall back to
 * the module's content roots. The remaining helpers test whether a file is a faces config or a
 * jar-packaged one, and fetch its DOM root element.
 */
package com.intellij.jsf.utils;

import com.intellij.javaee.model.xml.ParamValue;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.jsf.UserDefinedFacesConfigs;
import com.intellij.jsf.model.xml.FacesConfig;
import com.intellij.jsf.model.xml.FacesDomModelManager;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.JarFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.source.jsp.WebDirectoryUtil;
import com.intellij.psi.jsp.WebDirectoryElement;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.xml.XmlFile;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;
import com.intellij.util.xml.DomService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FacesConfigUtils {

  private FacesConfigUtils() {
  }

  public static Set<XmlFile> getConfigurationFiles(@NotNull final WebFacet webFacet) {
    // A set, so a file reached by more than one source, such as one listed in web.xml that is also
    // WEB-INF/faces-config.xml, is counted once.
    final Set<XmlFile> result = new HashSet<XmlFile>();
    XmlFile facesConfig = getFacesConfigsFromWebInf(webFacet);
    if (facesConfig != null) {
      result.add(facesConfig);
    }
    result.addAll(getFacesConfigDefinedInWebXml(webFacet));
    result.addAll(getFacesConfigResources(webFacet.getModule()));
    result.addAll(getUserDefinedFacesConfigs(webFacet.getModule()));
    return result;
  }

  @Nullable
  public static XmlFile getFacesConfigsFromWebInf(final WebFacet webFacet) {
    return getXmlFileByRelativePath(webFacet,"WEB-INF/faces-config.xml");
  }

  public static Collection<? extends XmlFile> getFacesConfigResources(final Module module) {
    GlobalSearchScope moduleContentScope = GlobalSearchScope.moduleWithLibrariesScope(module);
    Collection<VirtualFile> facesConfigs =  DomService.getInstance().getDomFileCandidates(FacesConfig.class, module.getProject(), moduleContentScope);
    final PsiManager psiManager = PsiManager.getInstance(module.getProject());
    List<XmlFile> resourceFiles = new ArrayList<XmlFile>();
    for (VirtualFile facesConfig : facesConfigs) {
      // The "!/" separator in the path means the file is inside an archive, so only
      // META-INF/faces-config.xml entries within jars or libraries are kept.
      if (facesConfig.getPath().endsWith("!/META-INF/faces-config.xml")) {
        final PsiFile psiFile = psiManager.findFile(facesConfig);
        if (psiFile instanceof XmlFile) {
          resourceFiles.add((XmlFile)psiFile);
        }
      }
    }
    return resourceFiles;
  }

  @NotNull
  public static List<XmlFile> getFacesConfigDefinedInWebXml(@NotNull WebFacet webFacet) {
    ParamValue jsfContextParameter = JsfCommonUtils.findContextParameter(webFacet, "javax.faces.CONFIG_FILES");
    // An absent parameter returns an immutable empty list, while a present but empty value returns
    // a new, modifiable one.
    if (jsfContextParameter == null) return Collections.emptyList();
    final List<XmlFile> result = new ArrayList<XmlFile>();
    String contextParam = jsfContextParameter.getParamValue().getValue();
    if (StringUtil.isEmpty(contextParam)) return result;

    // The value is a comma-separated list, for example "/WEB-INF/a.xml, /WEB-INF/b.xml". Each
    // entry is trimmed and resolved on its own, and entries that do not resolve to an XML file are
    // skipped.
    final StringTokenizer tokenizer = new StringTokenizer(contextParam, ",");
    while (tokenizer.hasMoreTokens()) {
      final String path = tokenizer.nextToken().trim();
      XmlFile facesConfig = getXmlFileByRelativePath(webFacet, path);
      if (facesConfig != null) {
        result.add(facesConfig);
      }
    }
    return result;
  }

  private static List<XmlFile> getUserDefinedFacesConfigs(Module module) {
    final List<XmlFile> xmlFiles = new ArrayList<XmlFile>();
    // A null module or a missing UserDefinedFacesConfigs instance yields an empty list. Registered
    // files that are not XML are dropped.
    if (module != null) {
      UserDefinedFacesConfigs configs = UserDefinedFacesConfigs.getInstance(module);
      if (configs != null) {
        final List<VirtualFile> virtualFiles = configs.getFiles();
        for (VirtualFile file : virtualFiles) {
          PsiFile psiFile = PsiManager.getInstance(module.getProject()).findFile(file);
          if (psiFile instanceof XmlFile) {
            xmlFiles.add((XmlFile)psiFile);
          }
        }
      }
    }
    return xmlFiles;
  }

  @Nullable
  public static XmlFile getXmlFileByRelativePath(@NotNull final WebFacet webFacet,
                                                 final String relativePath) {
    WebDirectoryElement element = WebDirectoryUtil.getWebDirectoryUtil(webFacet.getModule().getProject()).
        findWebDirectoryElementByPath(relativePath, webFacet);
    if (element != null) {
      final PsiFile psiFile = element.getOriginalFile();
      if (psiFile instanceof XmlFile) {
        return (XmlFile)psiFile;
      }
    }
    // The content-root fallback runs only in unit-test mode. In normal use, a path not found in
    // the web directory structure gives null.
    if (ApplicationManager.getApplication().isUnitTestMode()) {
      VirtualFile[] contentRoots = ModuleRootManager.getInstance(webFacet.getModule()).getContentRoots();
      for (VirtualFile root : contentRoots) {
        VirtualFile virtualFile = root.findFileByRelativePath(formatPath(relativePath));
        if (virtualFile != null) {
          final PsiFile psiFile = PsiManager.getInstance(webFacet.getModule().getProject()).findFile(virtualFile);
          if (psiFile instanceof XmlFile) {
            return  (XmlFile) psiFile;
          }
        }
      }
    }
    return null;
  }

  private static String formatPath(String relativePath) {
    // Normalises a path for findFileByRelativePath. On Windows, "\WEB-INF\faces.xml" becomes
    // "WEB-INF/faces.xml", since the separators are converted and then the leading slash is
    // removed.
    relativePath = relativePath.replace(File.separatorChar, '/').trim();
    relativePath = StringUtil.trimStart(relativePath, "/");
    return relativePath;
  }

  public static boolean isFacesConfig(@NotNull Project project, @NotNull VirtualFile file) {
    // An invalid file cannot be mapped to PSI, so it is rejected before the lookup.
    if (!file.isValid()) return false;
    PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
    return psiFile instanceof XmlFile && isFacesConfig((XmlFile)psiFile);
  }

  public static boolean isFacesConfig(@NotNull XmlFile xmlFile) {
    return FacesDomModelManager.getInstance(xmlFile.getProject()).isFacesConfig(xmlFile);
  }

  public static boolean isFacesConfigResource(@NotNull XmlFile file) {
    return isFacesConfigResource(file.getVirtualFile());
  }

  public static boolean isFacesConfigResource(@Nullable VirtualFile file) {
    if (file == null) return false;
    // The name check is cheap and comes first. The file must then sit on the jar file system and
    // be exactly META-INF/faces-config.xml under its jar's root. A faces-config.xml in another
    // folder of the jar returns false.
    if (file.getName().equals("faces-config.xml")) {
      if (file.getFileSystem() == JarFileSystem.getInstance()) {
        VirtualFile jarFile = JarFileSystem.getInstance().getVirtualFileForJar(file);
        if (jarFile != null) {
          // The jar's root is rebuilt from the archive path plus "!/", so that the expected
          // META-INF entry can be looked up and compared by identity.
          VirtualFile jarRoot = JarFileSystem.getInstance().findFileByPath(jarFile.getPath() + "!/");
          return jarRoot != null && file.equals(jarRoot.findFileByRelativePath("META-INF/faces-config.xml"));
        }
      }
    }
    return false;
  }

  @Nullable
  public static FacesConfig getFacesConfig(@NotNull XmlFile xmlFile) {
    // Returns null when the file does not map to a FacesConfig DOM root. Otherwise it returns the
    // root element of the parsed file.
    final DomFileElement<FacesConfig> fileElement = DomManager.getDomManager(xmlFile.getProject()).getFileElement(xmlFile, FacesConfig.class);
    if (fileElement == null) return null;
    return fileElement.getRootElement();
  }

  @Nullable
  public static FacesConfig getFacesConfig(Project project, VirtualFile file) {
    PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
    // Files that are missing from PSI or that are not XML give null instead of an exception.
    return psiFile instanceof XmlFile ? getFacesConfig((XmlFile)psiFile) : null;
  }

}
