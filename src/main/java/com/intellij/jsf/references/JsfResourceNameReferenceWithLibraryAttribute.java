package com.intellij.jsf.references;

import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;

import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * Resource-name reference whose library is named by a separate element (a library attribute or
 * annotation parameter). Without a library the name is looked up in the top-level "resources"
 * directories.
 */
public abstract class JsfResourceNameReferenceWithLibraryAttribute<T extends PsiElement> extends JsfResourceNameReference<T> {

  public JsfResourceNameReferenceWithLibraryAttribute(final T psiElement) {
    super(psiElement);
  }

  /**
   * May return null when no library element exists.
   */
  @Nullable
  protected abstract T getLibraryAttribute();

  /**
   * Must accept null and return null when no library name can be read.
   */
  @Nullable
  protected abstract String getLibraryAttributeName(@Nullable T libraryAttribute);

  @Override
  public Set<PsiDirectory> getLibraries() {
    final Module module = ModuleUtilCore.findModuleForPsiElement(getElement());
    final String libraryName = getLibraryAttributeName(getLibraryAttribute());
    // A null, empty or whitespace-only name falls back to every resources directory of the module.
    if (StringUtil.isEmptyOrSpaces(libraryName)) {
      return JsfCommonUtils.collectDirectories(module, JsfCommonUtils.RESOURCES_DIRECTORY);
    }
    // A named library is looked up by that name across the module, versions included.
    return JsfCommonUtils.getResourceLibraryDirectoriesWithVersions(module, libraryName);
  }
}
