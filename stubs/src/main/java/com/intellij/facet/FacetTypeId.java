// Stand-in of the host platform: the id of a facet type.
package com.intellij.facet;

public class FacetTypeId<F extends Facet> {
  private final String myId;

  public FacetTypeId(String id) {
    myId = id;
  }

  @Override
  public String toString() {
    return myId;
  }
}
