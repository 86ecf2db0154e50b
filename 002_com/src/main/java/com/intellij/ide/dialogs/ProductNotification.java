package com.intellij.ide.dialogs;

/** A notification of the product's own group (licence, subscription and agreement news). */
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

public class ProductNotification extends Notification {
  public ProductNotification(String title, String content, NotificationType type, long key) {
    super("Product", title, content, type);
  }
}
