package com.intellij.jsf.model.common;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Extension adding the converters it knows for a module to a shared set.
 */
public interface JsfConvertersDiscoverer {
  /**
   * The id under which implementations are registered.
   */
  ExtensionPointName<JsfConvertersDiscoverer> EP_NAME = ExtensionPointName.create("com.intellij.jsf.convertersDiscoverer");

  /**
   * Implementations add to the shared set and keep what other discoverers put there.
   */
  void addJsfConverters(@NotNull Module module, @NotNull Set<JsfCommonConverter> converters);
}
