// Stand-in of the host platform: gives editable models while support is added to a module.
package com.intellij.openapi.roots;

import com.intellij.facet.FacetModel;
import com.intellij.openapi.module.Module;

public interface ModifiableModelsProvider {
  FacetModel getFacetModifiableModel(Module module);
}
