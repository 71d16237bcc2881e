/*
 * Builds and caches JSF faces-config DOM models for a web facet: one model per configuration file
 * and, through the base factory, merged models across files. Cached results depend on
 * out-of-code-block PSI changes and, when a facet is given, on the project's root manager.
 * Single-file models come from createSingleModel, which serves both the per-file listing and the
 * fallback in computeModel.
 */
package com.intellij.jsf.model.xml;

import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.jsf.impl.model.xml.FacesDomModelImpl;
import com.intellij.jsf.utils.FacesConfigUtils;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.psi.xml.XmlFile;
import com.intellij.util.ArrayUtil;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.model.impl.BaseDomModelFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FacesDomModelFactory extends BaseDomModelFactory<WebFacet, FacesConfig, FacesDomModel, PsiElement> {

  public FacesDomModelFactory(final Project project) {
    super(FacesConfig.class, project, "JsfModel");
  }

  @NotNull
  @Override
  public Object[] computeDependencies(@Nullable final FacesDomModel cachedValue, @Nullable final WebFacet source) {
    final ArrayList<Object> result = new ArrayList<>();
    result.add(PsiModificationTracker.OUT_OF_CODE_BLOCK_MODIFICATION_COUNT);
    if (source != null) {
      result.add(ProjectRootManager.getInstance(source.getModule().getProject()));
    }
    return ArrayUtil.toObjectArray(result);
  }

  @Override
  protected List<FacesDomModel> computeAllModels(@NotNull final WebFacet webFacet) {
    final ArrayList<FacesDomModel> result = new ArrayList<>();
    for (final XmlFile xmlFile : FacesConfigUtils.getConfigurationFiles(webFacet)) {
      final FacesDomModel model = createSingleModel(xmlFile, webFacet);
      if (model != null) {
        result.add(model);
      }
    }
    return result;
  }

  @Override
  protected FacesDomModel computeModel(@NotNull final XmlFile psiFile, @Nullable final WebFacet webFacet) {
    // Without a facet no model is built. Otherwise the base factory's result is preferred, and a
    // single-file model is the fallback.
    if (webFacet == null) {
      return null;
    }
    final FacesDomModel model = super.computeModel(psiFile, webFacet);
    return model != null ? model : createSingleModel(psiFile, webFacet);
  }

  @Nullable
  private FacesDomModel createSingleModel(final XmlFile psiFile, final WebFacet webFacet) {
    // Returns null when the file has no FacesConfig DOM root. Otherwise the model's file set holds
    // just this one file.
    final DomFileElement<FacesConfig> domFileElement = getDomRoot(psiFile);
    if (domFileElement != null) {
      final Set<XmlFile> files = new HashSet<>();
      files.add(psiFile);
      final DomFileElement<FacesConfig> fileElement = files.size() > 1 ? createMergedModelRoot(files) : domFileElement;
      return fileElement == null ? null : new FacesDomModelImpl(webFacet, fileElement, files);
    }
    return null;
  }

  @Override
  protected FacesDomModel createCombinedModel(@NotNull final Set<XmlFile> configFiles, @NotNull final DomFileElement<FacesConfig> mergedModel, final FacesDomModel firstModel, final WebFacet webFacet) {
    return new FacesDomModelImpl(webFacet, mergedModel, configFiles);
  }
}
