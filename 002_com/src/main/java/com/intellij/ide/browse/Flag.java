package com.intellij.ide.browse;

/** Control-flow marker of the trial survey: {@link #current()} is non-null while it runs normally. */
public class Flag {
  private static volatile String current = "";

  public static String current() {
    return current;
  }
}
