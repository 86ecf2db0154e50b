// Stand-in for the host platform's PackagesNotificationPanel: reports a packaging error (to the log here).
package com.intellij.webcore.packaging;

import com.intellij.openapi.diagnostic.Logger;

public final class PackagesNotificationPanel {
  public static void showError(String title, PackageManagementService.ErrorDescription description) {
    Logger.getInstance(PackagesNotificationPanel.class).warn(title + ": " + description.getMessage());
  }
}
