package com.intellij.ide.P.E.P;

/** The flow guard read at each step of the session handlers: present (never null) while the code runs. */
public class t {
  private static final com.intellij.ide.P.q[] GUARD = new com.intellij.ide.P.q[0];

  public static com.intellij.ide.P.q[] L() {
    return GUARD;
  }
}
