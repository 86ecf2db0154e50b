package com.intellij.ide.dialogs;

/** A modal notice with one message; nobody is at the screen here, so showing it prints the message. */
public class NotificationDialog {
  private final String message;

  public NotificationDialog(long key, String message) {
    this.message = message;
  }

  public void show() {
    System.out.println("notice: " + message);
  }
}
