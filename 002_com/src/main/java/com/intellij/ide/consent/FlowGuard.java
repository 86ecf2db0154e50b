package com.intellij.ide.consent;

/** Control-flow markers of {@link ConsentDialogs} (zero while it runs normally). */
public final class FlowGuard {
  private static volatile int flag;
  private static volatile int level;

  private FlowGuard() {
  }

  public static int flag() {
    return flag;
  }

  public static int level() {
    return level;
  }
}
