// Stand-in for the host platform's ModifiableFacetModel: facet changes that take effect on commit.
package com.intellij.facet;

import java.util.ArrayList;
import java.util.List;

public final class ModifiableFacetModel {
  private final FacetManager myManager;
  private final List<Facet<?>> myAdded = new ArrayList<>();

  ModifiableFacetModel(FacetManager manager) { myManager = manager; }

  public void addFacet(Facet<?> facet) { myAdded.add(facet); }

  public void commit() {
    myManager.commit(myAdded);
    myAdded.clear();
  }
}
