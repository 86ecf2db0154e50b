// Stand-in for the host platform's Ref: a mutable holder of one value.
package com.intellij.openapi.util;

public final class Ref<T> {
  private T myValue;

  public Ref() {
  }

  public Ref(T value) {
    myValue = value;
  }

  public T get() {
    return myValue;
  }

  public void set(T value) {
    myValue = value;
  }
}
