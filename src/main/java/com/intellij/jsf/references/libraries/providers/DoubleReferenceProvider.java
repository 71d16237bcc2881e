/*
 * A value resolves when Double.parseDouble accepts it, which includes forms such as "1e3", "NaN"
 * and "Infinity". No completion variants are offered.
 */
package com.intellij.jsf.references.libraries.providers;

import org.jetbrains.annotations.NotNull;

/**
 * Values that are double numbers.
 */
public class DoubleReferenceProvider extends JsfValueReferenceProvider {
  private static final DoubleReferenceProvider INSTANCE = new DoubleReferenceProvider();

  public static DoubleReferenceProvider getInstance() {
    return INSTANCE;
  }

  protected boolean isValid(@NotNull final String value) {
    try {
      Double.parseDouble(value);
      return true;
    }
    catch (NumberFormatException e) {
      return false;
    }
  }
}
