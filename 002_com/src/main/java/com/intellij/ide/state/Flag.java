package com.intellij.ide.state;

/** Control-flow marker of the obfuscated classes: {@link #current()} is non-null while they run normally. */
public final class Flag {
  private static volatile String current = "";

  private Flag() {
  }

  public static String current() {
    return current;
  }

  public static void update(String value) {
    current = value;
  }
}
