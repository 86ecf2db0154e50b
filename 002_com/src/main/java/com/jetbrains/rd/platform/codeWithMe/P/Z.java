package com.jetbrains.rd.platform.codeWithMe.P;

/** The client's link state: whether a new link is pending and whether a connection is being set up. */
public final class Z {
  public static final class L {
    private static final Z INSTANCE = new Z();

    public static Z L() {
      return INSTANCE;
    }
  }

  private volatile boolean linkPending;
  private volatile boolean connecting;

  /** A new link arrived (true) or was taken up (false). */
  public void P(boolean pending) {
    linkPending = pending;
  }

  /** A connection is being set up (true) or has been set up (false). */
  public void L(boolean value) {
    connecting = value;
  }

  public boolean isLinkPending() {
    return linkPending;
  }

  public boolean isConnecting() {
    return connecting;
  }
}
