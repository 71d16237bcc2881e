package com.intellij.jsf.references.libraries.providers;

import org.jetbrains.annotations.Nullable;

/**
 * A reference provider taking the optional user data of its bean info entry.
 */
public interface ReferenceProviderCustomDataHolder {
  /**
   * Null means the entry gave no data.
   */
  void putUserData(@Nullable String userData);
}
