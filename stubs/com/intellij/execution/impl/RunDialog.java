// Stand-in for the host platform's RunDialog: the dialog that edits a run configuration (the
// request is logged; no dialog is shown here).
package com.intellij.execution.impl;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;

public final class RunDialog {
  public static boolean editConfiguration(Project project, RunnerAndConfigurationSettings configuration, String title) {
    Logger.getInstance(RunDialog.class).info(title + ": " + configuration.getConfiguration().getName());
    return false;
  }
}
