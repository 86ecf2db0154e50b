package com.intellij.ide.session;

/** Holds a licence code (as decoded by the caller) and the seed it was checked with. */
public final class CodeHolder {
  private final Object code;
  private final long seed;

  public CodeHolder(Object code, long seed) {
    this.code = code;
    this.seed = seed;
  }
}
