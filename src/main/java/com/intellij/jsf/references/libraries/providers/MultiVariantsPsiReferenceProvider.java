/*
 * Provider named "multiVariants" whose accepted values and completion variants come from the user
 * data passed to putUserData. A trimmed value must equal one list entry exactly.
 */
package com.intellij.jsf.references.libraries.providers;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ArrayUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Values from the comma-separated list given as user data, e.g. "left, center, right".
 */
public class MultiVariantsPsiReferenceProvider extends JsfValueReferenceProvider implements ReferenceProviderCustomDataHolder {
  /**
   * This list is shared by every value handled by this instance, and each putUserData call
   * replaces it.
   */
  private final List<String> myVariants = new ArrayList<String>();

  public static String getProviderName() {
    return "multiVariants";
  }

  public void putUserData(@Nullable final String userData) {
    myVariants.clear();
    if (userData == null) return;
    // Each entry is trimmed and blank entries are dropped, so "left, ,right" gives left and right.
    // Null data leaves the list empty, so nothing resolves.
    for (final String variant : StringUtil.split(userData, ",")) {
      if (variant.trim().length() > 0) myVariants.add(variant.trim());
    }
  }

  protected boolean isValid(@NotNull final String value) {
    return myVariants.contains(value);
  }

  @NotNull
  protected Object[] getVariants() {
    return ArrayUtil.toStringArray(myVariants);
  }
}
