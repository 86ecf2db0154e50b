package com.intellij.ide.licensing;

/** A licence that is missing, malformed or fails a check. */
public class LicenseException extends Exception {
  public LicenseException(String message, long key) {
    super(message);
  }
}
