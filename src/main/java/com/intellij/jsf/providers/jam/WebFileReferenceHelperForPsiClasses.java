/*
 * Decides whether a Java source file in a JSF module should have its web paths resolved against
 * the module's web roots. isMine accepts the file only when one of its classes carries a resource
 * dependency annotation, or, when the module supports flows, one of those classes' methods carries
 * the flow definition annotation. getContexts then supplies the directory of each web root of each
 * web facet in the file's module as the base for resolution. With no module, getContexts yields an
 * empty collection.
 */
package com.intellij.jsf.providers.jam;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.javaee.web.WebRoot;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.fileTypes.StdFileTypes;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtil;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.WebFileReferenceHelper;
import com.intellij.util.containers.HashSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class WebFileReferenceHelperForPsiClasses extends WebFileReferenceHelper {
  /**
   * Fully qualified annotation names; either the single form or the plural container form on a
   * class is enough to accept the file.
   */
  private static final Set<String> RESOURCE_ANNOTATIONS = new HashSet<String>();

  static {
    RESOURCE_ANNOTATIONS.add("javax.faces.application.ResourceDependency");
    RESOURCE_ANNOTATIONS.add("javax.faces.application.ResourceDependencies");
  }

  public boolean isMine(Project project, @NotNull VirtualFile file) {
    Module module = ModuleUtilCore.findModuleForFile(file, project);
    if (module == null) {
      return false;
    }
    // The file type and JSF support are tested before the file is looked up as PSI, so other files
    // are rejected without parsing.
    if (file.getFileType() == StdFileTypes.JAVA && JsfCommonUtils.isJsfSupported(module)) {
      PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
      boolean flowSupported = JsfCommonUtils.isFlowSupported(module);
      // Method-level marker, consulted only when the module supports flows.
      final Set<String> flowAnnotation = Collections.singleton("javax.faces.flow.builder.FlowDefinition");
      if (psiFile instanceof PsiJavaFile) {
        final PsiJavaFile psiJavaFile = (PsiJavaFile)psiFile;
        // The loop returns on the first match, so one annotated class or method accepts the whole
        // file.
        for (final PsiClass psiClass : psiJavaFile.getClasses()) {
          if (AnnotationUtil.isAnnotated(psiClass, RESOURCE_ANNOTATIONS)) {
            return true;
          }
          if (flowSupported) {
            for (PsiMethod method : psiClass.getMethods()) {
              if (AnnotationUtil.isAnnotated(method, flowAnnotation)) {
                return true;
              }
            }
          }
        }
      }
    }
    return false;
  }

  private static Collection<WebFacet> getWebFacets(final Project project, final VirtualFile file) {
    final Module module = ModuleUtil.findModuleForFile(file, project);
    if (module != null) {
      return WebFacet.getInstances(module);
    }
    return Collections.emptyList();
  }

  @NotNull
  public Collection<PsiFileSystemItem> getContexts(final Project project, @NotNull final VirtualFile file) {
    final Collection<PsiFileSystemItem> items = new ArrayList<PsiFileSystemItem>();
    for (WebFacet webFacet : getWebFacets(project, file)) {
      for (WebRoot webRoot : webFacet.getWebRoots(true)) {
        VirtualFile virtualFile = webRoot.getFile();
        // Web roots whose file is null are skipped; each remaining root adds one directory to the
        // result.
        if(virtualFile != null) {
          items.add(PsiManager.getInstance(project).findDirectory(virtualFile));
        }
      }
    }
    return items;
  }
}
