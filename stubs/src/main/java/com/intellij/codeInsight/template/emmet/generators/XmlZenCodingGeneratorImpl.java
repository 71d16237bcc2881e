// Stand-in of the host platform: expands Emmet abbreviations in XML and HTML files (extension point com.intellij.xmlZenCodingGenerator).
package com.intellij.codeInsight.template.emmet.generators;

import com.intellij.codeInsight.template.CustomTemplateCallback;
import com.intellij.openapi.options.Configurable;
import com.intellij.psi.*;
import com.intellij.psi.xml.XmlFile;

public class XmlZenCodingGeneratorImpl {
  public boolean isMyContext(PsiElement context, boolean wrapping) {
    return context.getContainingFile() instanceof XmlFile;
  }

  public boolean isHtml(CustomTemplateCallback callback) {
    PsiFile file = callback.getFile();
    String name = file == null ? "" : file.getName().toLowerCase();
    return name.endsWith(".html") || name.endsWith(".htm") || name.endsWith(".xhtml");
  }

  public Configurable createConfigurable() {
    return null;
  }
}
