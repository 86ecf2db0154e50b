// Stand-in for the host platform's RemoteCancelledException.
package com.intellij.remote;

public class RemoteCancelledException extends Exception {
  public RemoteCancelledException(String message) {
    super(message);
  }
}
