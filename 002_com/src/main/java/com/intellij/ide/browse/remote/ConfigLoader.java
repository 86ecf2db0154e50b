package com.intellij.ide.browse.remote;

/** Control-flow markers of the trial survey (kept as an array of flags). */
import com.intellij.ide.browse.Flag;

public final class ConfigLoader {
  private static volatile Flag[] flags;

  private ConfigLoader() {
  }

  public static Flag[] getFlags() {
    return flags;
  }

  public static void setFlags(Flag[] value) {
    flags = value;
  }
}
