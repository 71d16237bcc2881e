/*
 * A value resolves when Long.parseLong accepts it: an optionally signed decimal integer within
 * long range, so "10L" and "1e3" do not resolve.
 */
package com.intellij.jsf.references.libraries.providers;

import org.jetbrains.annotations.NotNull;

/**
 * Values that are long numbers.
 */
public class LongReferenceProvider extends JsfValueReferenceProvider {
  private static final LongReferenceProvider INSTANCE = new LongReferenceProvider();

  public static LongReferenceProvider getInstance() {
    return INSTANCE;
  }

  protected boolean isValid(@NotNull final String value) {
    try {
      Long.parseLong(value);
      return true;
    }
    catch (NumberFormatException e) {
      return false;
    }
  }
}
