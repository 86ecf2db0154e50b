// Stand-in for the host platform's PackagesNotificationPanel: a line of status text; a packaging error
// reported without a panel goes to the log.
package com.intellij.webcore.packaging;

import com.intellij.openapi.diagnostic.Logger;
import javax.swing.JLabel;

public class PackagesNotificationPanel {
  private final JLabel myComponent = new JLabel();

  public JLabel getComponent() { return myComponent; }

  public void showError(String text) { myComponent.setText("error: " + text); }

  public void showSuccess(String text) { myComponent.setText(text); }

  public static void showError(String title, PackageManagementService.ErrorDescription description) {
    Logger.getInstance(PackagesNotificationPanel.class).warn(title + ": " + description.getMessage());
  }
}
