// Stand-in for the host platform's FacetTypeId.
package com.intellij.facet;

public final class FacetTypeId<F extends Facet<?>> {
  private final String myId;

  public FacetTypeId(String id) { myId = id; }

  @Override
  public String toString() { return myId; }
}
