package com.jetbrains.config.xml;

/** Control-flow marker that the obfuscated XML binder reads before it branches (non-null while it runs normally). */
public final class FlowGuard {
  private static volatile String token = "";

  private FlowGuard() {
  }

  public static String token() {
    return token;
  }
}
