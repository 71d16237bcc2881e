/*
 * Accepts exactly "true" or "false", which the base provider checks after trimming, and offers
 * both as completion variants through one shared instance.
 */
package com.intellij.jsf.references.libraries.providers;

import org.jetbrains.annotations.NotNull;

/**
 * Values "true" and "false".
 */
public class BooleanPsiReferenceProvider extends JsfValueReferenceProvider {
  private static final BooleanPsiReferenceProvider INSTANCE = new BooleanPsiReferenceProvider();
  private static final String[] VARIANTS = {"true", "false"};

  public static BooleanPsiReferenceProvider getInstance() {
    return INSTANCE;
  }

  protected boolean isValid(@NotNull final String value) {
    // The comparison is case-sensitive, so "TRUE" does not resolve.
    return VARIANTS[0].equals(value) || VARIANTS[1].equals(value);
  }

  @NotNull
  protected Object[] getVariants() {
    return VARIANTS;
  }
}
