package com.intellij.ide.session;

/** Writing an asset to its store failed. */
public class WriteException extends Exception {
  public WriteException(String message) {
    super(message);
  }
}
