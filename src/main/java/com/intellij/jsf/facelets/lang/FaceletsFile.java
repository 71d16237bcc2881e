package com.intellij.jsf.facelets.lang;

import com.intellij.lang.jsp.JspxFileViewProviderImpl;
import com.intellij.psi.jsp.JspFile;
import com.intellij.psi.xml.XmlFileImpl;

import org.jetbrains.annotations.NotNull;

/**
 * The PSI root of a Facelets page: an XML page over the file of its view provider.
 */
public class FaceletsFile extends XmlFileImpl implements JspFile {
  private final JspxFileViewProviderImpl myViewProvider;

  public FaceletsFile(@NotNull final JspxFileViewProviderImpl viewProvider) {
    // Built on the provider's file and manager. The provider is kept as given, so getViewProvider
    // returns that same instance.
    super(viewProvider.getVirtualFile(), viewProvider.getManager());
    myViewProvider = viewProvider;
  }

  @NotNull
  public JspxFileViewProviderImpl getViewProvider() {
    return myViewProvider;
  }
}
