// Stand-in for the host platform's RunConfiguration: a named way to run something in a project.
package com.intellij.execution.configurations;

import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;

public interface RunConfiguration {
  Project getProject();

  String getName();

  SettingsEditor<? extends RunConfiguration> getConfigurationEditor();

  RunProfileState getState(ExecutionEnvironment environment);
}
