// Stand-in of the host platform: gives descriptors for namespaces no schema declares.
package com.intellij.javaee;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiFile;
import com.intellij.xml.XmlNSDescriptor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ImplicitNamespaceDescriptorProvider {
  @Nullable
  XmlNSDescriptor getNamespaceDescriptor(@Nullable Module module, @NotNull String ns, @Nullable PsiFile file);
}
