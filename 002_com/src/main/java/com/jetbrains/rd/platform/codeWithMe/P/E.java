package com.jetbrains.rd.platform.codeWithMe.P;

/** The licence a host states for the client's session: whether there is one, and its name. */
public final class E {
  private final String name;

  public E(String name) {
    this.name = name;
  }

  /** Whether the host states a licence for the session. */
  public boolean P() {
    return name != null && !name.isEmpty();
  }

  /** The licence's name ("" when there is none). */
  public String L() {
    return name == null ? "" : name;
  }
}
