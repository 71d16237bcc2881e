/*
 * Answers JSF questions about a module by resolving marker classes in its module-with-libraries
 * scope, and walks its web facets' web roots to find directories, resource libraries and the pages
 * that a faces-config's view ids name. The page helpers form one chain: getFileByRelativePath
 * resolves a view id against the web roots, getPage turns that file into an XML PSI file, and
 * getPageTags flattens its tags for getIncludes and getRuntimeIncludes. Every method is static and
 * keeps no state, and the methods taking a module answer false or an empty set when it is null.
 */
package com.intellij.jsf.utils;

import com.intellij.javaee.model.xml.ParamValue;
import com.intellij.javaee.model.xml.web.WebApp;
import com.intellij.javaee.web.WebRoot;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.jsf.model.common.JsfCommonConverter;
import com.intellij.jsf.model.common.JsfConvertersDiscoverer;
import com.intellij.jsf.model.xml.FacesConfig;
import com.intellij.jsf.model.xml.managedBeans.ManagedBean;
import com.intellij.jsf.model.xml.navigationRules.NavigationCase;
import com.intellij.jsf.model.xml.navigationRules.NavigationRule;
import com.intellij.jsf.references.JsfResourceIdentifierReferenceSet;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.paths.PathReference;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.jsp.JspFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.GenericValue;
import com.intellij.xml.util.XmlUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * JSF facts about a module (version, web directories, converters) and about the pages a
 * faces-config names.
 */
public class JsfCommonUtils {
  @NonNls public static final String RESOURCES_DIRECTORY = "resources";
  @NonNls private static final String CONTRACTS_DIRECTORY = "contracts";
  /**
   * Captures the first name of an EL expression: after "#{" or "${" and optional blanks, an
   * identifier starting with a letter, '_' or '$'; for "#{ userBean.name}" group 1 is "userBean".
   */
  private static final Pattern EL_NAME = Pattern.compile("[#$]\\{\\s*([A-Za-z_$][\\w$]*)");

  private JsfCommonUtils() {
  }

  /**
   * A module counts as JSF when the servlet class resolves in the module or its libraries; the
   * tool window root uses this to choose its module nodes.
   */
  public static boolean isJsfSupported(@Nullable final Module module) {
    return hasClass(module, "javax.faces.webapp.FacesServlet");
  }

  /**
   * JSF 2.0 or later: the resource handler came with 2.0.
   */
  public static boolean isJsf_2_0(@Nullable final Module module) {
    return hasClass(module, "javax.faces.application.ResourceHandler");
  }

  /**
   * JSF 2.2 or later: faces flows came with 2.2.
   */
  public static boolean isJsf_2_2(@Nullable final Module module) {
    return hasClass(module, "javax.faces.flow.Flow");
  }

  public static boolean isFlowSupported(@Nullable final Module module) {
    return isJsf_2_2(module);
  }

  /**
   * Looks the class up by qualified name in the module together with its libraries; a null module
   * is answered false without any lookup.
   */
  private static boolean hasClass(@Nullable final Module module, @NonNls final String className) {
    return module != null &&
           JavaPsiFacade.getInstance(module.getProject()).findClass(className, GlobalSearchScope.moduleWithLibrariesScope(module)) != null;
  }

  @NotNull
  public static String getFacesConfigTemplateText(@Nullable final String version) throws IOException {
    return FacesConfigTemplateManager.getFacesConfigTemplateText(version);
  }

  @Nullable
  public static ParamValue findContextParameter(@NotNull final WebFacet webFacet, @NotNull @NonNls final String name) {
    // Returns the first context-param whose name equals the given one exactly, case included; null
    // when the facet has no WebApp root or no parameter matches.
    final WebApp webApp = webFacet.getRoot();
    if (webApp == null) return null;
    for (final ParamValue paramValue : webApp.getContextParams()) {
      if (name.equals(paramValue.getParamName().getValue())) {
        return paramValue;
      }
    }
    return null;
  }

  /**
   * The JSF HTML, core and Facelets namespaces.
   */
  @NotNull
  public static Set<String> getJsfNamespaces() {
    // A LinkedHashSet keeps the order HTML, core, Facelets and drops any URI that appears in more
    // than one list.
    final Set<String> namespaces = new LinkedHashSet<String>();
    namespaces.addAll(Arrays.asList(XmlUtil.JSF_HTML_URIS));
    namespaces.addAll(Arrays.asList(XmlUtil.JSF_CORE_URIS));
    namespaces.addAll(Arrays.asList(XmlUtil.FACELETS_URIS));
    return namespaces;
  }

  /**
   * The converters every registered JsfConvertersDiscoverer knows for the module.
   */
  @NotNull
  public static Set<JsfCommonConverter> getJsfConverters(@Nullable final Module module) {
    // Every discoverer adds into the same set, so a converter reported by two discoverers is kept
    // once, as equals decides; with a null module no discoverer is asked.
    final Set<JsfCommonConverter> converters = new LinkedHashSet<JsfCommonConverter>();
    if (module != null) {
      for (final JsfConvertersDiscoverer discoverer : Extensions.getExtensions(JsfConvertersDiscoverer.EP_NAME)) {
        discoverer.addJsfConverters(module, converters);
      }
    }
    return converters;
  }

  @NotNull
  private static List<VirtualFile> getWebRoots(@Nullable final Module module) {
    final List<VirtualFile> roots = new ArrayList<VirtualFile>();
    if (module != null) {
      for (final WebFacet webFacet : WebFacet.getInstances(module)) {
        for (final WebRoot webRoot : webFacet.getWebRoots()) {
          if (webRoot.getFile() != null) roots.add(webRoot.getFile());
        }
      }
    }
    return roots;
  }

  /**
   * The directories at the given path (relative to the web root, e.g. "resources/mylib") in every
   * web root of the module.
   */
  @NotNull
  public static Set<PsiDirectory> collectDirectories(@Nullable final Module module, @NotNull final String path) {
    final Set<PsiDirectory> directories = new LinkedHashSet<PsiDirectory>();
    for (final VirtualFile root : getWebRoots(module)) {
      // One leading '/' is stripped so "/resources" and "resources" both resolve against the root;
      // only existing directories count, and a null module never reaches module.getProject()
      // because it has no web roots.
      final VirtualFile file = root.findFileByRelativePath(StringUtil.trimStart(path, "/"));
      if (file != null && file.isDirectory()) {
        final PsiDirectory directory = PsiManager.getInstance(module.getProject()).findDirectory(file);
        if (directory != null) directories.add(directory);
      }
    }
    return directories;
  }

  /**
   * The resource library contracts: the directories under "contracts" of the web roots.
   */
  @NotNull
  public static Set<PsiDirectory> getContractsDirectories(@Nullable final Module module) {
    final Set<PsiDirectory> contracts = new LinkedHashSet<PsiDirectory>();
    // Only the direct subdirectories of each contracts directory are contracts; files lying
    // directly under "contracts" are ignored.
    for (final PsiDirectory directory : collectDirectories(module, CONTRACTS_DIRECTORY)) {
      Collections.addAll(contracts, directory.getSubdirectories());
    }
    return contracts;
  }

  /**
   * The library's directories "resources/libraryName" and their version directories ("1_0", "2_1_3").
   */
  @NotNull
  public static Set<PsiDirectory> getResourceLibraryDirectoriesWithVersions(@Nullable final Module module, @NotNull final String libraryName) {
    final Set<PsiDirectory> directories = new LinkedHashSet<PsiDirectory>();
    // The library name is trimmed before it is appended, so " mylib " is looked up as
    // "resources/mylib".
    for (final PsiDirectory library : collectDirectories(module, RESOURCES_DIRECTORY + "/" + libraryName.trim())) {
      directories.add(library);
      for (final PsiDirectory version : library.getSubdirectories()) {
        // Version directories are digit groups joined by '_': "3", "1_0" and "2_1_3" match, "1.0"
        // or "v1" do not; versions nested deeper are not searched.
        if (version.getName().matches("\\d+(_\\d+)*")) directories.add(version);
      }
    }
    return directories;
  }

  /**
   * References of a resource identifier ("css/site.css") whose first segment is looked up in the
   * given library directories.
   */
  @NotNull
  public static PsiReference[] createResourceIdentifierReferences(@NotNull final String value,
                                                                 @NotNull final PsiElement element,
                                                                 @NotNull final Set<PsiDirectory> directories) {
    // The references start at the offset where the element's value text begins, so their ranges
    // line up with the text inside the element rather than with its whole range.
    final int offset = ElementManipulators.getManipulator(element).getRangeInElement(element).getStartOffset();
    return new JsfResourceIdentifierReferenceSet(element, value, '/', offset, directories, true).getPsiReferences();
  }

  /**
   * Like createResourceIdentifierReferences, without a library: looked up in the "resources"
   * directories.
   */
  @NotNull
  public static PsiReference[] createTopLevelResourceIdentifierReferences(@NotNull final String value, @NotNull final PsiElement element) {
    // The module is taken from the element itself; when it has none, no directories are found and
    // the lookup has nothing to search.
    return createResourceIdentifierReferences(value, element,
                                              collectDirectories(ModuleUtilCore.findModuleForPsiElement(element), RESOURCES_DIRECTORY));
  }

  /**
   * The file a view id (e.g. "/pages/home.xhtml") names in the web roots of the faces-config's module.
   */
  @Nullable
  public static VirtualFile getFileByRelativePath(@NotNull final FacesConfig facesConfig, @NotNull final String path) {
    // Blanks are trimmed and one leading '/' removed, so " /pages/home.xhtml" becomes
    // "pages/home.xhtml"; a blank or bare "/" yields null before any root is searched.
    final String relativePath = StringUtil.trimStart(path.trim(), "/");
    if (relativePath.length() == 0) return null;
    // The first web root holding the path wins, so a page present in two roots resolves to the
    // root of the earlier facet.
    for (final VirtualFile root : getWebRoots(facesConfig.getModule())) {
      final VirtualFile file = root.findFileByRelativePath(relativePath);
      if (file != null) return file;
    }
    return null;
  }

  /**
   * The from-view-id or to-view-id of the faces-config that names the file, or null.
   */
  @Nullable
  public static GenericValue<PathReference> getViewId(@NotNull final FacesConfig facesConfig, @NotNull final VirtualFile file) {
    // Rules are scanned in document order and each rule's from-view-id is tested before its cases,
    // so the first matching value is returned even when later rules name the same file.
    for (final NavigationRule rule : facesConfig.getNavigationRules()) {
      if (isViewIdOf(facesConfig, rule.getFromViewId(), file)) return rule.getFromViewId();
      for (final NavigationCase navigationCase : rule.getNavigationCases()) {
        if (isViewIdOf(facesConfig, navigationCase.getToViewId(), file)) return navigationCase.getToViewId();
      }
    }
    return null;
  }

  private static boolean isViewIdOf(final FacesConfig facesConfig, final GenericDomValue<PathReference> viewId, final VirtualFile file) {
    final String value = viewId.getStringValue();
    // Both sides are resolved to files and compared, so "/a.jsp" and "a.jsp" match the same page.
    return value != null && file.equals(getFileByRelativePath(facesConfig, value));
  }

  @Nullable
  private static XmlFile getPage(@NotNull final FacesConfig facesConfig, @NotNull final String viewId) {
    final VirtualFile file = getFileByRelativePath(facesConfig, viewId);
    // Directories and files that do not parse as XML give null, which callers treat as no page.
    if (file == null || file.isDirectory()) return null;
    final PsiFile psiFile = PsiManager.getInstance(facesConfig.getManager().getProject()).findFile(file);
    return psiFile instanceof XmlFile ? (XmlFile)psiFile : null;
  }

  /**
   * Pre-order walk: a tag is added before its subtags, so the list follows document order.
   */
  private static void collectTags(@Nullable final XmlTag tag, @NotNull final List<XmlTag> tags) {
    if (tag == null) return;
    tags.add(tag);
    for (final XmlTag subTag : tag.getSubTags()) {
      collectTags(subTag, tags);
    }
  }

  @NotNull
  private static List<XmlTag> getPageTags(@NotNull final FacesConfig facesConfig, @NotNull final String viewId) {
    final List<XmlTag> tags = new ArrayList<XmlTag>();
    final XmlFile page = getPage(facesConfig, viewId);
    // A page without a document or root tag yields an empty list, and callers then find nothing.
    if (page != null && page.getDocument() != null) {
      collectTags(page.getDocument().getRootTag(), tags);
    }
    return tags;
  }

  /**
   * The pages included at translation time: the "file" of jsp:directive.include tags, relative to
   * the page or (with a leading '/') to the web root.
   */
  @NotNull
  public static Collection<JspFile> getIncludes(@NotNull final FacesConfig facesConfig, @NotNull final String viewId) {
    final Set<JspFile> includes = new LinkedHashSet<JspFile>();
    for (final XmlTag tag : getPageTags(facesConfig, viewId)) {
      final String file = tag.getAttributeValue("file");
      // Only tags whose local name is directive.include and that carry a non-blank file attribute
      // count; the namespace prefix is not checked.
      if (!"directive.include".equals(tag.getLocalName()) || StringUtil.isEmptyOrSpaces(file)) continue;
      // A relative file is resolved against the view id's directory: with viewId "/pages/home.jsp"
      // and file "header.jspf" the path is "/pages/header.jspf"; a view id without '/' leaves the
      // file unchanged.
      final String path = file.startsWith("/") ? file : viewId.substring(0, viewId.lastIndexOf('/') + 1) + file;
      final XmlFile included = getPage(facesConfig, path);
      // Included files that are not JSP files are skipped, and the set keeps each file once.
      if (included instanceof JspFile) includes.add((JspFile)included);
    }
    return includes;
  }

  /**
   * The values naming pages included at run time: "src" of ui:include and "page" of jsp:include.
   */
  @NotNull
  public static List<XmlAttributeValue> getRuntimeIncludes(@NotNull final FacesConfig facesConfig, @NotNull final String viewId) {
    final List<XmlAttributeValue> includes = new ArrayList<XmlAttributeValue>();
    for (final XmlTag tag : getPageTags(facesConfig, viewId)) {
      if (!"include".equals(tag.getLocalName())) continue;
      // Any tag with local name include matches; its src attribute is used when present, else
      // page, so a tag with neither adds nothing.
      final XmlAttribute attribute = tag.getAttribute(tag.getAttribute("src") != null ? "src" : "page");
      if (attribute != null && attribute.getValueElement() != null) includes.add(attribute.getValueElement());
    }
    return includes;
  }

  /**
   * The managed-bean tags of the faces-config whose names start an EL expression of the page.
   */
  @NotNull
  public static Set<XmlTag> getManagedBeansForPage(@NotNull final FacesConfig facesConfig, @NotNull final String viewId) {
    final Set<XmlTag> beans = new LinkedHashSet<XmlTag>();
    final XmlFile page = getPage(facesConfig, viewId);
    if (page == null) return beans;
    final Set<String> names = new LinkedHashSet<String>();
    // The whole page text is scanned, so expressions in attributes and in element text both count,
    // each name kept once.
    final Matcher matcher = EL_NAME.matcher(page.getText());
    while (matcher.find()) {
      names.add(matcher.group(1));
    }
    for (final ManagedBean bean : facesConfig.getManagedBeans()) {
      // A bean is kept only when its name equals one of the scanned names exactly; beans without
      // an XML tag are skipped.
      if (names.contains(bean.getManagedBeanName().getStringValue()) && bean.getXmlTag() != null) {
        beans.add(bean.getXmlTag());
      }
    }
    return beans;
  }
}
