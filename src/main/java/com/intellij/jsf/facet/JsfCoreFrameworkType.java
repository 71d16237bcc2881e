/*
 * Defines JSF as a library-based framework layered on the web facet, with an add-support step. The
 * provider's configurable shows a checkbox for creating faces-config.xml. When it is checked,
 * addSupport waits until the project is initialized, finds the facet named "Web" and builds a
 * faces-config.xml path under its WEB-INF. createFacesConfigXmlInWriteCommandAction then writes
 * the template chosen by chooseFileTemplate into a new file and registers it through
 * AddFacesSupportUtil.write2WebXml. An existing file is left alone.
 */
package com.intellij.jsf.facet;

import com.intellij.facet.FacetModel;
import com.intellij.facet.ui.FacetBasedFrameworkSupportProvider;
import com.intellij.framework.addSupport.FrameworkSupportInModuleConfigurable;
import com.intellij.framework.addSupport.FrameworkSupportInModuleProvider;
import com.intellij.framework.library.DownloadableLibraryService;
import com.intellij.framework.library.LibraryBasedFrameworkSupportProvider;
import com.intellij.framework.library.LibraryBasedFrameworkType;
import com.intellij.ide.fileTemplates.FileTemplate;
import com.intellij.ide.fileTemplates.FileTemplateManager;
import com.intellij.ide.util.frameworkSupport.FrameworkSupportModel;
import com.intellij.javaee.web.WebRoot;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.jsf.library.JsfLibraryType;
import com.intellij.jsf.resources.FacesBundle;
import com.intellij.jsf.utils.FacesConfigTemplateManager.FacesConfigVersion;
import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModifiableModelsProvider;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ui.configuration.libraries.CustomLibraryDescription;
import com.intellij.openapi.startup.StartupManager;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JsfCoreFrameworkType extends LibraryBasedFrameworkType {

  /**
   * Framework id passed to the superclass together with the JSF library type.
   */
  public static String ID = "jsf:core";

  public JsfCoreFrameworkType() {
    super(ID, JsfLibraryType.class);
  }

  @NotNull
  public String getPresentableName() {
    return "JSF";
  }

  @Nullable
  @Override
  public String getUnderlyingFrameworkTypeId() {
    // Names the web facet's support provider as the underlying framework for JSF.
    return FacetBasedFrameworkSupportProvider.getProviderId(WebFacet.ID);
  }

  @NotNull
  @Override
  public FrameworkSupportInModuleProvider createProvider() {
    // Uses the library type class given to the superclass constructor.
    return new LibraryBasedFrameworkSupportProvider(this, getLibraryTypeClass()) {
      @NotNull
      @Override
      public FrameworkSupportInModuleConfigurable createConfigurable(@NotNull final FrameworkSupportModel model) {
        return new MyGenerateConfigurable();
      }
    };
  }

  /**
   * Prefers the first web root whose directory has a WEB-INF child. Otherwise it falls back to the
   * first web root's URL even without WEB-INF, which needs at least one web root. The result is a
   * URL ending in "/WEB-INF/".
   */
  @Nullable
  private static String getWebInfPath(@NotNull final WebFacet webFacet) {
    for (WebRoot root : webFacet.getWebRoots()) {
      final VirtualFile file = root.getFile();

      if (file != null) {
        if (file.findChild("WEB-INF") != null) {
          return root.getDirectoryUrl() + "/WEB-INF/";
        }
      }
    }
    return webFacet.getWebRoots().get(0).getDirectoryUrl() + "/WEB-INF/";
  }

  private class MyGenerateConfigurable extends FrameworkSupportInModuleConfigurable {
    /**
     * Selected in createComponent, so faces-config.xml is created unless the user unchecks it.
     */
    private JCheckBox myCreateFacesXml = new JCheckBox("Create faces-config.xml");
    @SuppressWarnings({"UnusedDeclaration", "unused"})
    private JCheckBox myCreateIndexXhtml = new JCheckBox("Create index.xhtml");

    public JComponent createComponent() {
      final JPanel panel = new JPanel(new GridBagLayout());
      final GridBagConstraints gc = new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                           new Insets(0, 0, 0, 0), 0, 0);
      panel.add(myCreateFacesXml, gc);

      myCreateFacesXml.setSelected(true);

      return panel;
    }

    public void addSupport(@NotNull final Module module, @NotNull final ModifiableRootModel rootModel, @NotNull final ModifiableModelsProvider modifiableModelsProvider) {
      final Project project = module.getProject();

      if (myCreateFacesXml.isSelected()) {
        // Deferred until the project is initialized, and the facet is looked up through the
        // modifiable model at that point.
        StartupManager.getInstance(project).runWhenProjectIsInitialized(() -> {
          String path = null;
          final FacetModel facetModifiableModel = modifiableModelsProvider.getFacetModifiableModel(module);
          // Only a web facet named "Web" is found; otherwise path stays null and no file is
          // created.
          final WebFacet webFacet = facetModifiableModel.findFacet(WebFacet.ID, "Web");

          if (webFacet != null) {
            path = getWebInfPath(webFacet);
          }

          if (path != null) {
            final String facesConfigXmlPath = VfsUtilCore.urlToPath(path + "faces-config.xml");

            createFacesConfigXmlInWriteCommandAction(webFacet, facesConfigXmlPath);
          }
        });
      }
    }

    public CustomLibraryDescription createLibraryDescription() {
      return DownloadableLibraryService.getInstance().createDescriptionForType(getLibraryTypeClass());
    }
  }

  private static void createFacesConfigXmlInWriteCommandAction(@NotNull final WebFacet webFacet, @NotNull final String path){
    final Module module = webFacet.getModule();
    final Project project = module.getProject();
    // The template name is chosen before the write command starts.
    final String templateName = chooseFileTemplate(module);
    new WriteCommandAction.Simple(project, PsiFile.EMPTY_ARRAY){
      protected void run() {
        try {
           File configFile = new File(FileUtil.toSystemDependentName(path));
           // An existing file is neither overwritten nor registered in web.xml, unlike
           // AddFacesSupportUtil.createFacesConfig.
           if (!configFile.exists()) {
             FileTemplateManager fileTemplateManager = FileTemplateManager.getInstance(module.getProject());
              final FileTemplate template = fileTemplateManager.getJ2eeTemplate(templateName);
              // Without a matching J2EE template, no file is created.
              if (template != null) {
                FileUtil.createIfDoesntExist(configFile);
                final VirtualFile file = LocalFileSystem.getInstance().refreshAndFindFileByIoFile(configFile);
                // A file the VFS cannot find or cannot write stays created on disk but empty and
                // unregistered.
                if (file != null && file.isWritable()) {
                  final String text = template.getText();
                  VfsUtil.saveText(file, text);
                  AddFacesSupportUtil.write2WebXml(webFacet, file);
                }
              }
           }
         } catch (IOException e) {
           // Errors are reported later on the UI thread, outside the running write command.
           ApplicationManager.getApplication().invokeLater(() -> Messages.showErrorDialog(project, e.getMessage(), FacesBundle.message("error.cannot.create.faces.config.title")));
         }
      }
    }.execute();
  }

  /**
   * Returns the 2.2 template while indexing or when JsfCommonUtils.isJsf_2_2 reports 2.2 for the
   * module, and the 2.0 template otherwise.
   */
  private static String chooseFileTemplate(Module module) {
    if (module != null && DumbService.isDumb(module.getProject())) {
      // the version can't be detected while indexing, use the higher one
      return FacesConfigVersion.VERSION_2_2.getTemplateName();
    }
    if (JsfCommonUtils.isJsf_2_2(module)) {
      return FacesConfigVersion.VERSION_2_2.getTemplateName();
    }
    return FacesConfigVersion.VERSION_2_0.getTemplateName();
  }

}
