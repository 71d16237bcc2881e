package com.intellij.jsf.references.libraries.providers;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public class JsfInjectionUtils {

  private JsfInjectionUtils() {
  }

  /**
   * True when the element's text holds an EL expression ("#{...}" or "${...}").
   */
  public static boolean containsEl(@NotNull final PsiElement element) {
    final String text = element.getText();
    // A plain substring test: a "#{" anywhere counts, even when unclosed.
    return text != null && (text.contains("#{") || text.contains("${"));
  }
}
