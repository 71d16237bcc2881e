/*
 * Maps namespace URIs to composite library directories and gives composite component files an
 * implicit EL variable. getNamespaceDescriptor tries each prefix in
 * CompositeUtil.COMPOSITE_NAMESPACES, then the module's Facelets taglib namespace map. It turns
 * the library name found into a path under JsfCommonUtils.RESOURCES_DIRECTORY and wraps it in a
 * CompositeNamespaceDescriptor. FACELETS_FILTER stands apart and accepts tags of facelet-taglib
 * files.
 */
package com.intellij.jsf.composite;

import com.intellij.javaee.ImplicitNamespaceDescriptorProvider;
import com.intellij.jsf.composite.implementation.CompositeComponentImplicitVariable;
import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.psi.impl.source.jsp.el.impl.ELImplicitVariablesProvider;
import com.intellij.psi.jsp.JspImplicitVariable;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.xml.XmlNSDescriptor;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Gives composite library namespaces ("http://xmlns.jcp.org/jsf/composite/mylib" and taglib
 * namespaces naming a composite-library-name) their descriptors, and composite component files
 * their "cc" EL variable.
 */
public class JsfMetaContributor implements ImplicitNamespaceDescriptorProvider, ELImplicitVariablesProvider {
  /**
   * Accepts tags of Facelets taglib files, whose root tag is facelet-taglib.
   */
  public static final ElementFilter FACELETS_FILTER = new ElementFilter() {
    // Non-tags, non-XML files and documents without a root tag are rejected instead of failing.
    public boolean isAcceptable(final Object element, final PsiElement context) {
      if (!(element instanceof XmlTag)) return false;
      final PsiFile file = ((XmlTag)element).getContainingFile();
      final XmlDocument document = file instanceof XmlFile ? ((XmlFile)file).getDocument() : null;
      final XmlTag rootTag = document == null ? null : document.getRootTag();
      return rootTag != null && "facelet-taglib".equals(rootTag.getLocalName());
    }

    public boolean isClassAcceptable(final Class hintClass) {
      return XmlTag.class.isAssignableFrom(hintClass);
    }
  };

  @Nullable
  public XmlNSDescriptor getNamespaceDescriptor(@Nullable final Module module, @NotNull final String ns, @Nullable final PsiFile file) {
    // The library directories are collected per module, so without one there is nothing to
    // describe.
    if (module == null) return null;
    String library = null;
    // The loop does not stop at a match, so when several prefixes fit, the last one in the array
    // decides; with prefix P, ns "P/mylib" gives library "mylib".
    for (String compositeNamespace : CompositeUtil.COMPOSITE_NAMESPACES) {
      if (ns.startsWith(compositeNamespace + "/")) {
        library = ns.substring(compositeNamespace.length() + 1);
      }
    }
    if (library == null) {
      library = CompositeUtil.getFaceletTaglibNamespacesMap(module).get(ns);
    }
    // A blank name, such as a URI ending right after the prefix slash, yields null; otherwise the
    // name is trimmed, so " mylib " becomes RESOURCES_DIRECTORY + "/mylib".
    return library == null || library.trim().isEmpty() ? null : new CompositeNamespaceDescriptor(module, JsfCommonUtils.RESOURCES_DIRECTORY + "/" + library.trim());
  }

  /**
   * A file whose root tag binds a composite namespace is a composite component file.
   */
  public List<JspImplicitVariable> getImplicitVariables(final PsiFile file) {
    return file instanceof XmlFile && CompositeUtil.hasCompositeNsDefinedIn((XmlFile)file)
           ? List.of(CompositeComponentImplicitVariable.create((XmlFile)file)) : List.of();
  }
}
