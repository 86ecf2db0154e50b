package com.intellij.ide.support.session;

/** A licensing session failed. */
public class SessionException extends Exception {
  public SessionException(String message, Throwable cause) {
    super(message, cause);
  }
}
