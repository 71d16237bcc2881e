/*
 * Resolves tags of a composite library namespace to component files. A tag's local name plus
 * ".xhtml" is looked up in each directory that JsfCommonUtils collects for the resources path, and
 * the first XmlFile found yields a CompositeComponentDescriptor. Listing root elements walks the
 * same directories and turns every .xhtml file into a descriptor named without its extension.
 */
package com.intellij.jsf.composite;

import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.xml.XmlElementDescriptor;
import com.intellij.xml.XmlNSDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A composite library namespace: its tags are the .xhtml files of the library directories
 * (for example "resources/mylib") in the module's web roots.
 */
public class CompositeNamespaceDescriptor implements XmlNSDescriptor {
  private final Module myModule;
  private final String myResourcesPath;

  public CompositeNamespaceDescriptor(@NotNull final Module module, @NotNull final String resourcesPath) {
    myModule = module;
    myResourcesPath = resourcesPath;
  }

  @NotNull
  public String getResourcesPath() {
    return myResourcesPath;
  }

  /**
   * Directories are tried in the order collectDirectories returns them, so when two hold
   * "button.xhtml" the first one wins; null means the tag is not known to this namespace.
   */
  public XmlElementDescriptor getElementDescriptor(final XmlTag tag) {
    for (PsiDirectory directory : JsfCommonUtils.collectDirectories(myModule, myResourcesPath)) {
      final PsiFile file = directory.findFile(tag.getLocalName() + ".xhtml");
      if (file instanceof XmlFile) {
        return new CompositeComponentDescriptor(tag.getLocalName(), (XmlFile)file);
      }
    }
    return null;
  }

  public XmlElementDescriptor[] getRootElementsDescriptors(final XmlDocument document) {
    final List<XmlElementDescriptor> descriptors = new ArrayList<>();
    for (PsiDirectory directory : JsfCommonUtils.collectDirectories(myModule, myResourcesPath)) {
      for (PsiFile file : directory.getFiles()) {
        // Files with the same name in different directories are not merged: each matching file
        // adds its own descriptor.
        if (file instanceof XmlFile && file.getName().endsWith(".xhtml")) {
          descriptors.add(new CompositeComponentDescriptor(FileUtil.getNameWithoutExtension(file.getName()), (XmlFile)file));
        }
      }
    }
    return descriptors.toArray(XmlElementDescriptor.EMPTY_ARRAY);
  }
}
