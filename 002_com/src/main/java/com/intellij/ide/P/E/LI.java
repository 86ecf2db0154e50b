package com.intellij.ide.P.E;

/** The flow guard read at each step of the licence dialogs: present (never null) while the code runs. */
public class LI {
  private static final com.intellij.ide.P.q[] GUARD = new com.intellij.ide.P.q[0];

  public static com.intellij.ide.P.q[] L() {
    return GUARD;
  }
}
