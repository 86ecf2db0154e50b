package com.jetbrains.rd.platform.codeWithMe.P.C;

/** The link service of a running client: says how the last link it was handed was handled. */
public final class E {
  private volatile String status = "idle";

  public void setStatus(String status) {
    this.status = status;
  }

  /** The status of the last link. */
  public String L() {
    return status;
  }
}
