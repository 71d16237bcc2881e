/*
 * Creates a faces-config file when absent and registers it in the web facet's web.xml model.
 * createFacesConfig writes template text into a new file or finds an existing one, then calls
 * write2WebXml. write2WebXml resolves the file against its web root and hands off to patchWebXml.
 * Inside a write command, patchWebXml adds the path to the javax.faces.CONFIG_FILES context param
 * unless it is the default. It then adds the Faces servlet and its mapping if the descriptor can
 * be made writable. getDefaultDirectoryForFacesConfig suggests where to place the config.
 */
package com.intellij.jsf.facet;

import com.intellij.javaee.model.xml.ParamValue;
import com.intellij.javaee.model.xml.web.Servlet;
import com.intellij.javaee.model.xml.web.ServletMapping;
import com.intellij.javaee.model.xml.web.WebApp;
import com.intellij.javaee.web.WebRoot;
import com.intellij.javaee.web.WebUtil;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.jsf.resources.FacesBundle;
import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.Result;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.deployment.DeploymentUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.ReadonlyStatusHandler;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.util.descriptors.ConfigFile;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AddFacesSupportUtil {

  /**
   * Compared against the deployed path built from the web root URI, and never written into the
   * context param.
   */
  @NonNls private static final String FACES_CONFIG_DEFAULT_RELATIVE_PATH = "/WEB-INF/faces-config.xml";
  @NonNls private static final String FACES_SERVLET = "Faces Servlet";
  /**
   * Each pattern gets its own servlet-mapping element, and only when no mapping for the servlet
   * exists yet.
   */
  @NonNls private static final String[] FACES_URL_PATTERNS = new String[] {"*.xhtml"};
  @NonNls private static final String JAVAX_FACES_WEBAPP_FACES_SERVLET = "javax.faces.webapp.FacesServlet";

  private AddFacesSupportUtil() {
  }

  /**
   * @param version - jsf version
   */
  @Nullable
  public static VirtualFile createFacesConfig(final WebFacet webFacet,
                                              @Nullable final String version, @NotNull @NonNls final String configFilePath) throws IOException {

    // configFilePath is a file-system path, converted to the platform's separators before the
    // existence check.
    final File configFile = new File(FileUtil.toSystemDependentName(configFilePath));
    final VirtualFile file;

    if (!configFile.exists()) {
      // The template depends on the version; a null version is passed through unchanged.
      final String text = JsfCommonUtils.getFacesConfigTemplateText(version);
      FileUtil.createIfDoesntExist(configFile);

      // Refreshing makes the just-created file visible to the VFS; the lookup can still return
      // null.
      file = LocalFileSystem.getInstance().refreshAndFindFileByIoFile(configFile);

      // Saving text changes the VFS, so it runs in a write action; throwException rethrows any
      // failure raised inside run.
      new WriteAction() {
        @Override
        protected void run(@NotNull final Result result) throws Throwable {
          VfsUtil.saveText(file, text);
        }
      }.execute().throwException();
    } else {
      // An existing file keeps its content and is only registered below.
      file = LocalFileSystem.getInstance().refreshAndFindFileByIoFile(configFile);
    }

    // Runs in both branches, so an existing config also ends up in web.xml.
    write2WebXml(webFacet, file);


    return file;
  }

  public static void write2WebXml(@NotNull final WebFacet webFacet, @NotNull final VirtualFile file){
    // A file outside every web root of the facet is not registered at all.
    final WebRoot webRoot = WebUtil.findParentWebRoot(file, webFacet.getWebRoots());
    if (webRoot != null) {
      // Uses '/' separators. For example, a file at WEB-INF/my-faces.xml under the web root
      // directory gives "WEB-INF/my-faces.xml".
      final String relativePath = VfsUtilCore.getRelativePath(file, webRoot.getFile(), '/');
      final WebApp root = webFacet.getRoot();
      if (relativePath != null && root != null) {
        patchWebXml(webFacet.getModule().getProject(), webRoot, relativePath, root);
      }
    }
  }

  private static void patchWebXml(final Project project, final WebRoot webRoot, final String relativePath, final WebApp root) {
    WriteCommandAction.runWriteCommandAction(project, () -> {
      final String uri = webRoot.getURI();
      final String path = DeploymentUtil.appendToPath(uri, relativePath);

      // Only a non-default deployed path is listed; the default faces-config location needs no
      // context param.
      if (!FACES_CONFIG_DEFAULT_RELATIVE_PATH.equals(path)) {
        ParamValue param = findOrCreateContextParam(root);
        String value = param.getParamValue().getValue();
        // An empty value takes the path alone. Otherwise the path is appended after a comma unless
        // already listed: "/WEB-INF/a.xml" plus "/WEB-INF/b.xml" gives
        // "/WEB-INF/a.xml,/WEB-INF/b.xml".
        if (StringUtil.isEmpty(value)) {
          param.getParamValue().setValue(path);
        } else {
          if (!containsPath(value, path)) {
            param.getParamValue().setValue(value + "," + path);
          }
        }
      }

      PsiFile containingFile = root.getContainingFile();
      if (containingFile != null) {
        // The context-param edit above is made regardless. The servlet and mapping are added only
        // if web.xml's file can be made writable.
        if (ReadonlyStatusHandler.ensureFilesWritable(containingFile.getProject(), new VirtualFile[] {containingFile.getVirtualFile()})) {
          addFacesServlet(root);
          addFacesMapping(root);
        }
      }
    });
  }

  /**
   * Any existing mapping for the Faces Servlet stops the method, whatever its pattern, so a second
   * run adds nothing.
   */
  private static void addFacesMapping(WebApp root) {
    List<ServletMapping> servletMappings = root.getServletMappings();
    for (ServletMapping servletMapping : servletMappings) {
      if (FACES_SERVLET.equals(servletMapping.getServletName().getStringValue())) {
        return;
      }
    }
    for (String pattern : FACES_URL_PATTERNS) {
      ServletMapping servletMapping = root.addServletMapping();
      servletMapping.getServletName().setStringValue(FACES_SERVLET);
      servletMapping.addUrlPattern().setValue(pattern);
    }
  }

  /**
   * Matches by servlet name only; an existing servlet with that name keeps its own class and
   * settings.
   */
  private static void addFacesServlet(WebApp root) {
    List<Servlet> servlets = root.getServlets();
    for (Servlet servlet : servlets) {
      if (FACES_SERVLET.equals(servlet.getServletName().getValue())) {
        return;
      }
    }
    Servlet servlet = root.addServlet();
    servlet.getServletName().setValue(FACES_SERVLET);
    servlet.getServletClass().setStringValue(JAVAX_FACES_WEBAPP_FACES_SERVLET);
    servlet.getLoadOnStartup().setValue(1);
  }

  /**
   * Tokens are trimmed before an exact, case-sensitive comparison, so "/a.xml, /b.xml" contains
   * "/b.xml".
   */
  private static boolean containsPath(String value, String path) {
    StringTokenizer tokenizer = new StringTokenizer(value, ",");
    while (tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken().trim();
      if (path.equals(token)) return true;
    }
    return false;
  }

  /**
   * Returns the first context param named javax.faces.CONFIG_FILES. Otherwise it adds one with
   * that name and no value, which patchWebXml then fills.
   */
  private static ParamValue findOrCreateContextParam(final WebApp root) {
    List<ParamValue> list = root.getContextParams();
    for (ParamValue paramValue : list) {
      if ("javax.faces.CONFIG_FILES".equals(paramValue.getParamName().getValue())) {
        return paramValue;
      }
    }
    ParamValue paramValue = root.addContextParam();
    paramValue.getParamName().setValue("javax.faces.CONFIG_FILES");
    return paramValue;
  }

  /**
   * Search order: a web root with URI exactly "/WEB-INF", then the first web root of the first
   * facet that has any. After that come the module's first content root, then the module file's
   * parent directory, else null.
   */
  @Nullable
  public static VirtualFile getDefaultDirectoryForFacesConfig(@NotNull final Module module) {
    for (WebFacet webFacet : WebFacet.getInstances(module)) {
      final List<WebRoot> webRoots = webFacet.getWebRoots();

      for (WebRoot webRoot : webRoots) {
        if (webRoot.getURI().equals("/WEB-INF")) {
          return webRoot.getFile();
        }
      }
      if (!webRoots.isEmpty()) {
        // Facets with no web roots are skipped and the next facet is tried.
        return webRoots.get(0).getFile();
      }
    }
    final VirtualFile[] roots = ModuleRootManager.getInstance(module).getContentRoots();
    if (roots.length > 0) {
      return roots[0];
    }
    final VirtualFile moduleFile = module.getModuleFile();
    return moduleFile != null ? moduleFile.getParent() : null;
  }

  public static void createFacesConfigInWriteCommandAction(final WebFacet webFacet, final @Nullable String version, final String configFilePath){
    final Project project = webFacet.getModule().getProject();
    // Passes web.xml's PsiFile, when found, as the file the command affects; otherwise an empty
    // array.
    new WriteCommandAction.Simple(project, getWebXmlFile(webFacet)){
      protected void run() {
        try {
          createFacesConfig(webFacet, version, configFilePath);
        } catch (IOException e) {
          // The error dialog is posted with invokeLater instead of being shown inside the write
          // command.
          ApplicationManager.getApplication().invokeLater(() -> Messages.showErrorDialog(project,e.getMessage(),FacesBundle.message("error.cannot.create.faces.config.title")));
        }
      }
    }.execute();
  }

  /**
   * A null facet, a missing descriptor or a descriptor without a PsiFile all give the empty array.
   */
  private static PsiFile[] getWebXmlFile(WebFacet webFacet) {
    if  (webFacet != null) {
      ConfigFile deploymentDescriptor = webFacet.getWebXmlDescriptor();
      if (deploymentDescriptor != null) {
        final PsiFile psiFile = deploymentDescriptor.getPsiFile();
        if (psiFile != null) {
        return new PsiFile[]{psiFile};
       }
      }
    }
    return PsiFile.EMPTY_ARRAY;
  }
}
