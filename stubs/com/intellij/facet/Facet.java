// Stand-in for the host platform's Facet: a framework's settings attached to a module.
package com.intellij.facet;

import com.intellij.openapi.module.Module;

public class Facet<C extends FacetConfiguration> {
  private final FacetType<?, ?> myType;
  private final Module myModule;
  private final String myName;
  private final C myConfiguration;

  public Facet(FacetType<?, ?> type, Module module, String name, C configuration, Facet<?> underlyingFacet) {
    myType = type;
    myModule = module;
    myName = name;
    myConfiguration = configuration;
  }

  public FacetType<?, ?> getType() { return myType; }

  public Module getModule() { return myModule; }

  public String getName() { return myName; }

  public C getConfiguration() { return myConfiguration; }

  @Override
  public String toString() { return myName + " (" + myType.getStringId() + ")"; }
}
