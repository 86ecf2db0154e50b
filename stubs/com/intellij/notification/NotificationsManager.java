// Stand-in for the host platform's registry of shown notifications (kept in memory and printed).
package com.intellij.notification;

import com.intellij.openapi.project.Project;
import java.lang.reflect.Array;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NotificationsManager {
  private static final NotificationsManager INSTANCE = new NotificationsManager();
  private final List<Notification> shown = new CopyOnWriteArrayList<>();

  public static NotificationsManager getNotificationsManager() {
    return INSTANCE;
  }

  void show(Notification notification) {
    shown.add(notification);
    System.out.println("notification: " + notification);
  }

  void remove(Notification notification) {
    shown.remove(notification);
  }

  /** The notifications shown so far and not expired. */
  public List<Notification> getShown() {
    return List.copyOf(shown);
  }

  @SuppressWarnings("unchecked")
  public <T extends Notification> T[] getNotificationsOfType(Class<T> type, Project project) {
    return shown.stream().filter(type::isInstance).toArray(n -> (T[]) Array.newInstance(type, n));
  }
}
