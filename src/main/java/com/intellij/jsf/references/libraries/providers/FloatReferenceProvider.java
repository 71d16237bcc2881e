/*
 * A value resolves when Float.parseFloat accepts it. An out-of-range value such as "1e50" still
 * parses, to Infinity, so it resolves too.
 */
package com.intellij.jsf.references.libraries.providers;

import org.jetbrains.annotations.NotNull;

/**
 * Values that are float numbers.
 */
public class FloatReferenceProvider extends JsfValueReferenceProvider {
  private static final FloatReferenceProvider INSTANCE = new FloatReferenceProvider();

  public static FloatReferenceProvider getInstance() {
    return INSTANCE;
  }

  protected boolean isValid(@NotNull final String value) {
    try {
      Float.parseFloat(value);
      return true;
    }
    catch (NumberFormatException e) {
      return false;
    }
  }
}
