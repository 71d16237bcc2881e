// Stand-in of the host platform: builds DOM models of a scope (one per file, and combined).
package com.intellij.util.xml.model.impl;

import com.intellij.openapi.project.Project;
import com.intellij.psi.xml.XmlFile;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseDomModelFactory<S, T extends DomElement, M, C> {
  private final Class<T> myClass;
  private final Project myProject;

  protected BaseDomModelFactory(@NotNull Class<T> aClass, @NotNull Project project, @NotNull String name) {
    myClass = aClass;
    myProject = project;
  }

  /** What the cached models depend on; the stand-in computes models afresh on every call. */
  @NotNull
  public abstract Object[] computeDependencies(@Nullable M cachedValue, @Nullable S scope);

  protected abstract List<M> computeAllModels(@NotNull S scope);

  protected abstract M createCombinedModel(@NotNull Set<XmlFile> configFiles, @NotNull DomFileElement<T> mergedModel, M firstModel, S scope);

  /** The model of the one file, or null when it has no root of the class. */
  @Nullable
  protected M computeModel(@NotNull XmlFile psiFile, @Nullable S scope) {
    // Always null in this stub, so getModelByConfigFile gives null unless a subclass overrides
    // this, unlike the platform, which builds the file's model.
    return null;
  }

  @Nullable
  public M getModelByConfigFile(@Nullable XmlFile psiFile, @Nullable S scope) {
    return psiFile == null ? null : computeModel(psiFile, scope);
  }

  @NotNull
  public List<M> getAllModels(@NotNull S scope) {
    return computeAllModels(scope);
  }

  /** One model over all files of the scope: the single model itself, or a merged one. */
  @Nullable
  public M getCombinedModel(@Nullable S scope) {
    if (scope == null) return null;
    final List<M> models = computeAllModels(scope);
    if (models.size() <= 1) return models.isEmpty() ? null : models.get(0);
    final Set<XmlFile> files = new LinkedHashSet<>();
    for (M model : models) files.addAll(getConfigFiles(model));
    final DomFileElement<T> merged = createMergedModelRoot(files);
    return merged == null ? models.get(0) : createCombinedModel(files, merged, models.get(0), scope);
  }

  /** The files a model is built from; subclasses override this. */
  protected Set<XmlFile> getConfigFiles(M model) {
    return new LinkedHashSet<>();
  }

  @Nullable
  protected DomFileElement<T> getDomRoot(@NotNull XmlFile file) {
    return DomManager.getDomManager(myProject).getFileElement(file, myClass);
  }

  /** A root over several files: list getters join the lists of every file, other getters ask the files in turn. */
  @Nullable
  protected DomFileElement<T> createMergedModelRoot(Set<XmlFile> files) {
    return DomManager.getDomManager(myProject).createMergedFileElement(files, myClass);
  }
}
