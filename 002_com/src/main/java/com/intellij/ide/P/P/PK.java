package com.intellij.ide.P.P;

/** The base of a named licensing context owned by its manager. */
public class PK {
  protected final M owner;
  protected final String name;

  public PK(M owner, String name) {
    this.owner = owner;
    this.name = name;
  }
}
