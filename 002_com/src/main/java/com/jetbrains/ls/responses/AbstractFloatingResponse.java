package com.jetbrains.ls.responses;

/** A response of the floating-licence server; it carries the server's signature over the answer. */
public abstract class AbstractFloatingResponse extends AbstractResponse {
  private String signature;

  public String getSignature() { return signature; }

  public void setSignature(String signature) { this.signature = signature; }
}
