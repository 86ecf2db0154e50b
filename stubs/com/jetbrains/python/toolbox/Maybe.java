// Stand-in for the Python plug-in's Maybe: a value that may be absent.
package com.jetbrains.python.toolbox;

public final class Maybe<T> {
  private final T myValue;

  public Maybe(T value) { myValue = value; }

  public T value() { return myValue; }

  public boolean isDefined() { return myValue != null; }
}
