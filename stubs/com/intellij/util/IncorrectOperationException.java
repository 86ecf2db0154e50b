// Stand-in for the host platform's IncorrectOperationException.
package com.intellij.util;

public class IncorrectOperationException extends RuntimeException {
  public IncorrectOperationException() { super(); }

  public IncorrectOperationException(String message) { super(message); }
}
