// Stand-in of the host platform: the view of a JSPX-like file: its PSI root per language.
package com.intellij.lang.jsp;

import com.intellij.lang.Language;
import com.intellij.lang.jspx.JSPXLanguage;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JspxFileViewProviderImpl implements FileViewProvider {
  private final PsiManager myManager;
  private final VirtualFile myFile;
  private final Map<Language, PsiFile> myRoots = new HashMap<>();

  /**
   * The physical flag is ignored here; the platform's provider reports it through isPhysical.
   */
  public JspxFileViewProviderImpl(PsiManager manager, VirtualFile file, boolean physical) {
    myManager = manager;
    myFile = file;
  }

  public PsiManager getManager() {
    return myManager;
  }

  public VirtualFile getVirtualFile() {
    return myFile;
  }

  public Set<Language> getLanguages() {
    return Collections.singleton(JSPXLanguage.INSTANCE);
  }

  /** The PSI root for the language, created once by createFile. */
  public PsiFile getPsi(Language language) {
    return myRoots.computeIfAbsent(language, this::createFile);
  }

  protected PsiFile createFile(Language language) {
    return null;
  }

  protected JspxFileViewProviderImpl cloneInner(VirtualFile file) {
    return new JspxFileViewProviderImpl(myManager, file, false);
  }
}
