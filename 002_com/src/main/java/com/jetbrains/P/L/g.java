package com.jetbrains.P.L;

/** A pair of values (a title and its message). */
public class g<A, B> {
  public final A first;
  public final B second;

  public g(A first, B second) {
    this.first = first;
    this.second = second;
  }
}
