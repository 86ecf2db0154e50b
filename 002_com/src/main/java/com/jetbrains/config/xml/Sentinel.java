package com.jetbrains.config.xml;

/**
 * Failure of a licence-server exchange; its static members hold the control-flow markers that the obfuscated
 * code reads before it branches (non-null while the code runs normally).
 */
public class Sentinel extends Exception {
  private static volatile String marker = "";

  public Sentinel(String message) {
    super(message);
  }

  public static String flag() {
    return marker;
  }

  public static String value() {
    return marker;
  }

  public static String marker() {
    return marker;
  }
}
