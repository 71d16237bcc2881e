// Stand-in of the host platform: taglib lookups for pages.
package com.intellij.psi.impl.source.jsp;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.xml.XmlFile;

import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class JspManager {
  private static final Map<Project, JspManager> ourInstances = new WeakHashMap<>();

  public static synchronized JspManager getInstance(Project project) {
    return ourInstances.computeIfAbsent(project, JspManagerImpl::new);
  }

  /** Every taglib descriptor file the module sees. */
  public abstract Collection<XmlFile> getPossibleTldFiles(Module module);
}
