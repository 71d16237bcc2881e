/*
 * Resolves an attribute value to every directory of that name directly under the module's
 * resources directories, as JsfCommonUtils collects them, so one name can give several results.
 * Completion offers each distinct subdirectory name once. An unresolved name is reported with the
 * bundle's cannot.resolve.library message. multiResolve and getVariants both gather the resources
 * directories again on every call.
 */
package com.intellij.jsf.references;

import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider;
import com.intellij.jsf.resources.FacesBundle;
import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiPolyVariantReferenceBase;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.util.ArrayUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * A resource library name: a directory directly under "resources" of a web root. The same name may
 * exist under several web roots.
 */
public class JsfLibraryDirectoryReference extends PsiPolyVariantReferenceBase<XmlAttributeValue> implements EmptyResolveMessageProvider {

  public JsfLibraryDirectoryReference(final XmlAttributeValue element) {
    super(element);
  }

  private Collection<PsiDirectory> getResourceDirectories() {
    return JsfCommonUtils.collectDirectories(ModuleUtilCore.findModuleForPsiElement(getElement()), JsfCommonUtils.RESOURCES_DIRECTORY);
  }

  @NotNull
  public ResolveResult[] multiResolve(final boolean incompleteCode) {
    final List<ResolveResult> results = new ArrayList<ResolveResult>();
    final String name = getValue();
    // An empty value resolves to nothing. A name found under two resources directories gives two
    // results, in the order the directories come.
    if (name.length() > 0) {
      for (final PsiDirectory directory : getResourceDirectories()) {
        final PsiDirectory library = directory.findSubdirectory(name);
        if (library != null) {
          results.add(new PsiElementResolveResult(library));
        }
      }
    }
    return results.toArray(new ResolveResult[results.size()]);
  }

  @NotNull
  public Object[] getVariants() {
    // one variant per library name
    final Map<String, PsiDirectory> variants = new LinkedHashMap<String, PsiDirectory>();
    for (final PsiDirectory directory : getResourceDirectories()) {
      for (final PsiDirectory library : directory.getSubdirectories()) {
        // The first directory found for a name wins, and the LinkedHashMap keeps names in the
        // order they were first seen.
        if (!variants.containsKey(library.getName())) variants.put(library.getName(), library);
      }
    }
    return ArrayUtil.toObjectArray(variants.values());
  }

  @NotNull
  public String getUnresolvedMessagePattern() {
    return FacesBundle.message("cannot.resolve.library");
  }
}
