// Stand-in for the host platform's action shown in a notification.
package com.intellij.notification;

public abstract class NotificationAction {
  private final String text;

  protected NotificationAction(String text) {
    this.text = text;
  }

  public String getText() { return text; }

  public abstract void actionPerformed(Notification notification);

  @Override
  public String toString() { return text; }
}
