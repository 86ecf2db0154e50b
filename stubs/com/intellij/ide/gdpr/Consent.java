// Stand-in for the host platform's data-sharing consent: an id, its text and whether it was accepted.
package com.intellij.ide.gdpr;

public final class Consent {
  private final String id;
  private final String name;
  private final boolean accepted;

  public Consent(String id, String name, boolean accepted) {
    this.id = id;
    this.name = name;
    this.accepted = accepted;
  }

  public String getId() { return id; }

  public String getName() { return name; }

  public boolean isAccepted() { return accepted; }

  @Override
  public String toString() { return id + (accepted ? " (accepted)" : " (not accepted)"); }
}
