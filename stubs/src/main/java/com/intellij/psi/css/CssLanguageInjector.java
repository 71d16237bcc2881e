// Stand-in of the host platform: injects CSS declarations into a style attribute value.
package com.intellij.psi.css;

import com.intellij.lang.Language;
import com.intellij.lang.injection.MultiHostRegistrar;
import com.intellij.psi.*;

public class CssLanguageInjector {
  public static final Language CSS = new Language("CSS") {
  };

  public static void addInlineInjector(PsiLanguageInjectionHost host, MultiHostRegistrar registrar) {
    registrar.startInjecting(CSS).addPlace("inline{", "}", host, ElementManipulators.getValueTextRange(host)).doneInjecting();
  }
}
