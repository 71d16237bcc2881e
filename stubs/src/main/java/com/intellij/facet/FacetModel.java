// Stand-in of the host platform: the facets of one module.
package com.intellij.facet;

import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.openapi.module.Module;

public interface FacetModel {
  Module getModule();

  @SuppressWarnings("unchecked")
  default <F extends Facet> F findFacet(FacetTypeId<F> type, String name) {
    // Searches web facets only.
    for (WebFacet facet : WebFacet.getInstances(getModule())) {
      if (facet.getTypeId() == type && facet.getName().equals(name)) return (F)facet;
    }
    return null;
  }
}
