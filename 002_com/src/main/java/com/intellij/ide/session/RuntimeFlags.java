package com.intellij.ide.session;

/** Control-flow marker of {@link MachineIdHelper}: non-null while it runs normally. */
public final class RuntimeFlags {
  private static final String[] FLAGS = new String[0];

  private RuntimeFlags() {
  }

  public static String[] current() {
    return FLAGS;
  }
}
