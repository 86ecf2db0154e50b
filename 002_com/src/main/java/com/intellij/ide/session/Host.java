package com.intellij.ide.session;

/** The session host that {@link PluginStateListener} reports to; {@link #loadStrings()} is its control-flow marker. */
public class Host {
  private static final String[] FLAGS = new String[0];

  public static String[] loadStrings() {
    return FLAGS;
  }
}
