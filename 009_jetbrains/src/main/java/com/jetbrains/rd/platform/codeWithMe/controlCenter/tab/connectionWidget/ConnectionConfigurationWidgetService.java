package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget;

import com.intellij.openapi.application.ApplicationManager;

/**
 * Whether the connection settings tab is offered and whether its settings are switched on. Switching tells the
 * {@link ConnectionConfigurationWidgetInternalListener#TOPIC} subscribers. The tab is offered unless the
 * "connection.settings.tab.available" system property is "false".
 */
public final class ConnectionConfigurationWidgetService {
  private volatile boolean enabled;

  public boolean isAvailable() {
    return !"false".equals(System.getProperty("connection.settings.tab.available"));
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean value) {
    if (enabled == value) return;
    enabled = value;
    ApplicationManager.getApplication().getMessageBus()
      .syncPublisher(ConnectionConfigurationWidgetInternalListener.TOPIC).onStateChanged(value);
  }
}
