// Stand-in for the host platform's Key: a named, typed key for user data and cached values.
package com.intellij.openapi.util;

public final class Key<T> {
  private final String myName;

  private Key(String name) { myName = name; }

  public static <T> Key<T> create(String name) { return new Key<>(name); }

  @Override
  public boolean equals(Object o) { return o instanceof Key && ((Key<?>)o).myName.equals(myName); }

  @Override
  public int hashCode() { return myName.hashCode(); }

  @Override
  public String toString() { return myName; }
}
