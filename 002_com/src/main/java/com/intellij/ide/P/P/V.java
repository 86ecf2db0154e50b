package com.intellij.ide.P.P;

/** The flow guard read at each step of the licence code here: present (never null) while the code runs. */
public class V {
  private static final String[] GUARD = new String[0];

  public static String[] L_18() {
    return GUARD;
  }
}
