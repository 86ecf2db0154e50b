// Stand-in for the host platform's RunnerAndConfigurationSettings: a stored run configuration.
package com.intellij.execution;

import com.intellij.execution.configurations.RunConfiguration;

public record RunnerAndConfigurationSettings(RunConfiguration getConfiguration) {
}
