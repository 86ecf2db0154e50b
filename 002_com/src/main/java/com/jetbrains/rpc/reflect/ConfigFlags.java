package com.jetbrains.rpc.reflect;

/** Control-flow counters read and bumped by the obfuscated codec (mode and state start at zero). */
public final class ConfigFlags {
  private static volatile int mode;
  private static volatile int state;

  private ConfigFlags() {
  }

  public static int mode() {
    return mode;
  }

  public static void setMode(int value) {
    mode = value;
  }

  public static int state() {
    return state;
  }
}
