/*
 * Holds global logging state: a replaceable shared factory and a names array that starts as two
 * null entries.
 */
package com.intellij.L.P;

/**
 * Logging support facade.
 */
public final class Log {

  private static String[] names;

  public static LogFactory FACTORY = new SimpleFactory();

  static {
    setNames(new String[2]);
  }

  /**
   * Stores the given array itself, so later changes by the caller show through getNames.
   */
  public static void setNames(String[] names) {
    Log.names = names;
  }

  public static String[] getNames() {
    return names;
  }

}
