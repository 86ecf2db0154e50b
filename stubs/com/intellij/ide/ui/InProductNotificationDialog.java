// Stand-in for the host platform's in-product notification dialog: off unless the setting
// inproduct.dialog.enabled is true; showing it prints what it was opened for.
package com.intellij.ide.ui;

import com.intellij.openapi.project.Project;

public class InProductNotificationDialog {
  private final int kind;
  private final long id;

  public InProductNotificationDialog(Project project, int kind, long id) {
    this.kind = kind;
    this.id = id;
  }

  public static boolean enabled() {
    return Boolean.getBoolean("inproduct.dialog.enabled");
  }

  public void show() {
    System.out.println("in-product dialog " + kind + "/" + id);
  }

  public void handleAction() {
  }
}
