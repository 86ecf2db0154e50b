package com.jetbrains.config.xml;

/** Failure of a signature or key check; {@link #marker()} is the control-flow marker read before branching. */
public class CryptoException extends Exception {
  private static volatile String marker = "";

  public CryptoException(String message) {
    super(message);
  }

  public static String marker() {
    return marker;
  }
}
