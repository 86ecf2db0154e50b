// Stand-in for the host platform's index ID: the name of a file-based index and its key and value types.
package com.intellij.util.indexing;

public final class ID<K, V> {
  private final String myName;

  private ID(String name) { myName = name; }

  public static <K, V> ID<K, V> create(String name) { return new ID<>(name); }

  public String getName() { return myName; }

  @Override
  public boolean equals(Object o) { return o instanceof ID && ((ID<?, ?>)o).myName.equals(myName); }

  @Override
  public int hashCode() { return myName.hashCode(); }

  @Override
  public String toString() { return myName; }
}
