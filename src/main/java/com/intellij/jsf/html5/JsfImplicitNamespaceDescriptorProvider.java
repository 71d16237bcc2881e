/*
 * Supplies an XML namespace descriptor for the two JSF namespaces, so that attributes in them are
 * not reported as coming from an unknown namespace. Any other namespace gets null, which leaves it
 * to other providers. The nested descriptor offers no root elements, so these namespaces
 * contribute attributes only and no tags.
 */
package com.intellij.jsf.html5;

import com.intellij.javaee.ImplicitNamespaceDescriptorProvider;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.xml.XmlElementDescriptor;
import com.intellij.xml.XmlNSDescriptor;
import com.intellij.xml.impl.schema.XmlNSDescriptorImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JsfImplicitNamespaceDescriptorProvider implements ImplicitNamespaceDescriptorProvider {
  @Nullable
  public XmlNSDescriptor getNamespaceDescriptor(@Nullable final Module module, @NotNull final String ns, @Nullable final PsiFile file) {
    // Matching is exact string equality, so a trailing slash or a different case does not match.
    if (ns.equals("http://xmlns.jcp.org/jsf") ||
        ns.equals("http://xmlns.jcp.org/jsf/passthrough")) {
      return new JsfPassThroughAttrNamespaceDescriptor();
    }
    return null;
  }

  private static class JsfPassThroughAttrNamespaceDescriptor extends XmlNSDescriptorImpl {
    @NotNull
    public XmlElementDescriptor[] getRootElementsDescriptors(@Nullable final XmlDocument doc) {
      // An empty array means completion never suggests an element from these namespaces.
      return XmlElementDescriptor.EMPTY_ARRAY;
    }
  }
}
