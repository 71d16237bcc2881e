package com.intellij.jsf.facelets;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.JarFileSystem;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.xml.XmlFile;

import java.net.URL;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Gives the Facelets tag library namespaces of getLibs() their descriptor files, bundled with the
 * plug-in and found through getSchemaResource.
 */
public abstract class FaceletsSchemaProvider {
  /**
   * Namespace URI to descriptor file name.
   */
  @NotNull
  public abstract Map<String, String> getLibs();

  @NotNull
  protected abstract URL getSchemaResource(@NotNull String fileName);

  /**
   * The descriptor file of the namespace, or null when the namespace is not one of getLibs().
   */
  @Nullable
  public XmlFile getSchema(@NotNull final String url, @Nullable final Module module, @NotNull final PsiFile baseFile) {
    // Looked up by the exact namespace string.
    final String fileName = getLibs().get(url);
    final URL resource = fileName == null ? null : getSchemaResource(fileName);
    if (resource == null) return null;
    // A jar resource path has the form "file:/p/lib.jar!/x.xml". With "file:" cut off, it becomes
    // "/p/lib.jar!/x.xml", the form that JarFileSystem paths take.
    final VirtualFile file = "jar".equals(resource.getProtocol())
                             ? JarFileSystem.getInstance().findFileByPath(StringUtil.trimStart(resource.getPath(), "file:"))
                             : LocalFileSystem.getInstance().findFileByPath(resource.getPath());
    // The PSI comes from the project of the page that asks for it.
    final PsiFile psiFile = file == null ? null : PsiManager.getInstance(baseFile.getProject()).findFile(file);
    return psiFile instanceof XmlFile ? (XmlFile)psiFile : null;
  }
}
