package com.jetbrains.codeWithMe.certificate;

/** Thrown when an invite link is malformed, not signed by a trusted key, or does not match its content. */
public class InvalidLinkException extends Exception {
  public InvalidLinkException(String message) {
    super(message);
  }
}
