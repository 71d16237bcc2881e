// Stand-in of the host platform: the PSI roots of one file, one per language.
package com.intellij.psi;

import com.intellij.lang.Language;

import java.util.Set;

public interface FileViewProvider {
  Set<Language> getLanguages();

  PsiFile getPsi(Language language);
}
