/*
 * A value resolves when Integer.parseInt accepts it: decimal digits with an optional sign, within
 * int range, so "2147483648" and "1.0" do not resolve.
 */
package com.intellij.jsf.references.libraries.providers;

import org.jetbrains.annotations.NotNull;

/**
 * Values that are int numbers.
 */
public class IntegerReferenceProvider extends JsfValueReferenceProvider {
  private static final IntegerReferenceProvider INSTANCE = new IntegerReferenceProvider();

  public static IntegerReferenceProvider getInstance() {
    return INSTANCE;
  }

  protected boolean isValid(@NotNull final String value) {
    try {
      Integer.parseInt(value);
      return true;
    }
    catch (NumberFormatException e) {
      return false;
    }
  }
}
