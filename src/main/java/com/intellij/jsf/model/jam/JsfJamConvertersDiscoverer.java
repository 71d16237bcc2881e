/*
 * Extension that fills the caller's converter set from the module's JsfJamModel, adding to what is
 * already there rather than replacing it.
 */
package com.intellij.jsf.model.jam;

import com.intellij.jsf.model.common.JsfCommonConverter;
import com.intellij.jsf.model.common.JsfConvertersDiscoverer;
import com.intellij.openapi.module.Module;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Adds the module's @FacesConverter classes to the known converters.
 */
public class JsfJamConvertersDiscoverer implements JsfConvertersDiscoverer {
  public void addJsfConverters(@NotNull final Module module, @NotNull final Set<JsfCommonConverter> converters) {
    converters.addAll(JsfJamModel.getModel(module).getConverters(true));
  }
}
