/*
 * Project service that answers faces-config questions by delegating to a FacesDomModelFactory
 * built once in the constructor. The factory takes each model's own getConfigFiles as its file
 * set, and the model queries pass straight through to it. isFacesConfig instead asks the DOM
 * manager directly whether a file maps to a FacesConfig root.
 */
package com.intellij.jsf.model.xml;

import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.xml.XmlFile;
import com.intellij.util.xml.DomManager;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Project service giving the faces-config models of web facets.
 */
public class FacesDomModelManager {
  private final Project myProject;
  private final FacesDomModelFactory myFactory;

  public FacesDomModelManager(@NotNull final Project project) {
    myProject = project;
    // The anonymous subclass tells the factory which files belong to a model by asking the model
    // itself.
    myFactory = new FacesDomModelFactory(project) {
      @Override
      protected Set<XmlFile> getConfigFiles(final FacesDomModel model) {
        return model.getConfigFiles();
      }
    };
  }

  public static FacesDomModelManager getInstance(@NotNull final Project project) {
    // Obtained through ServiceManager, so callers share the instance registered for the project.
    return ServiceManager.getService(project, FacesDomModelManager.class);
  }

  public boolean isFacesConfig(@NotNull final XmlFile file) {
    // A non-null file element means the DOM layer reads the file as a faces-config.
    return DomManager.getDomManager(myProject).getFileElement(file, FacesConfig.class) != null;
  }

  @NotNull
  public List<FacesDomModel> getAllModels(@NotNull final WebFacet webFacet) {
    return myFactory.getAllModels(webFacet);
  }

  @Nullable
  public FacesDomModel getCombinedModel(@Nullable final WebFacet webFacet) {
    // A null facet is passed on to the factory as is.
    return myFactory.getCombinedModel(webFacet);
  }

  @Nullable
  public FacesDomModel getFacesDomModel(@NotNull final XmlFile file, @Nullable final WebFacet webFacet) {
    return myFactory.getModelByConfigFile(file, webFacet);
  }
}
