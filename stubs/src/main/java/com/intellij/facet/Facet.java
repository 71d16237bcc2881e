// Stand-in of the host platform: a facet (framework settings) of a module.
package com.intellij.facet;

import com.intellij.openapi.module.Module;

public abstract class Facet {
  private final Module myModule;
  private final String myName;

  protected Facet(Module module, String name) {
    myModule = module;
    myName = name;
  }

  public Module getModule() {
    return myModule;
  }

  public String getName() {
    return myName;
  }

  public abstract FacetTypeId<?> getTypeId();
}
