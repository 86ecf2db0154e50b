// Stand-in for the host platform's RunDialog: the dialog that edits a run configuration (no dialog
// is shown here: the request is kept as the last one).
package com.intellij.execution.impl;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.openapi.project.Project;

public final class RunDialog {
  public static volatile String lastEdited;

  public static boolean editConfiguration(Project project, RunnerAndConfigurationSettings configuration, String title) {
    lastEdited = title;
    return false;
  }
}
