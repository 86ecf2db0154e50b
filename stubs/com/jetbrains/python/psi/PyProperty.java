// Stand-in for the Python plug-in's PyProperty: a class property and its getter.
package com.jetbrains.python.psi;

import com.jetbrains.python.toolbox.Maybe;

public final class PyProperty {
  private final String myName;
  private final PyFunction myGetter;

  public PyProperty(String name, PyFunction getter) {
    myName = name;
    myGetter = getter;
  }

  public String getName() { return myName; }

  public Maybe<PyFunction> getGetter() { return new Maybe<>(myGetter); }
}
