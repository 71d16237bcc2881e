// Stand-in of the host platform: framework support given by a facet type.
package com.intellij.facet.ui;

import com.intellij.facet.FacetTypeId;

public abstract class FacetBasedFrameworkSupportProvider {
  public static String getProviderId(FacetTypeId<?> typeId) {
    return "facet:" + typeId;
  }
}
