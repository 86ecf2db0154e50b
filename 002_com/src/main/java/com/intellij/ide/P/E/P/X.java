package com.intellij.ide.P.E.P;

/** A session handler that can be bound with a key. */
public interface X {
  void b(long key);
}
