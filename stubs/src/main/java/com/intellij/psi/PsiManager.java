// Stand-in of the host platform: the entry to the PSI of a project's files and directories.
package com.intellij.psi;

import com.intellij.lang.properties.psi.PropertiesFileImpl;
import com.intellij.lang.xml.XMLLanguage;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.impl.source.PsiJavaFileImpl;
import com.intellij.psi.impl.source.jsp.JspFileImpl;
import com.intellij.psi.xml.XmlFileImpl;
import host.PluginRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class PsiManager {
  private static final Map<Project, PsiManager> ourManagers = new WeakHashMap<>();
  private static final Set<String> XML_EXTENSIONS = Set.of("xml", "xhtml", "tld", "html", "htm");
  private final Project myProject;
  private final Map<VirtualFile, PsiFile> myFiles = new HashMap<>();
  private final Map<VirtualFile, PsiDirectory> myDirectories = new HashMap<>();

  protected PsiManager(Project project) {
    myProject = project;
  }

  public static synchronized PsiManager getInstance(Project project) {
    return ourManagers.computeIfAbsent(project, PsiManager::new);
  }

  public Project getProject() {
    return myProject;
  }

  public synchronized PsiFile findFile(VirtualFile file) {
    if (file == null || file.isDirectory() || !file.isValid()) return null;
    PsiFile psiFile = myFiles.get(file);
    if (psiFile == null) myFiles.put(file, psiFile = createFile(file));
    return psiFile;
  }

  /** A .xhtml file as the first registered view provider factory gives it (all are taken as XHTML ones). */
  private PsiFile createFile(VirtualFile file) {
    String ext = file.getExtension() == null ? "" : file.getExtension().toLowerCase();
    for (FileViewProviderFactory factory : ext.equals("xhtml") ? PluginRegistry.<FileViewProviderFactory>getExtensions("com.intellij.lang.fileViewProviderFactory") : List.<FileViewProviderFactory>of()) {
      FileViewProvider provider = factory.createFileViewProvider(file, XMLLanguage.INSTANCE, this, true);
      if (provider != null) return provider.getPsi(provider.getLanguages().iterator().next());
    }
    if (ext.matches("jsp[xf]?")) return new JspFileImpl(file, this);
    if (XML_EXTENSIONS.contains(ext)) return new XmlFileImpl(file, this);
    if (ext.equals("properties")) return new PropertiesFileImpl(file, this);
    if (ext.equals("java")) return new PsiJavaFileImpl(file, this);
    return new PsiFileImpl(file, this);
  }

  public synchronized PsiDirectory findDirectory(VirtualFile file) {
    if (file == null || !file.isDirectory() || !file.isValid()) return null;
    return myDirectories.computeIfAbsent(file, f -> new PsiDirectoryImpl(f, this));
  }
}
