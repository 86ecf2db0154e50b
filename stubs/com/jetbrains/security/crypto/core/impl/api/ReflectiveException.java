// Stand-in for the crypto library's ReflectiveException (only what callers use).
package com.jetbrains.security.crypto.core.impl.api;

public class ReflectiveException extends RuntimeException {
  public ReflectiveException(String message) {
    super(message);
  }
}
