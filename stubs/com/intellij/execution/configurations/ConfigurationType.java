// Stand-in for the host platform's ConfigurationType: a kind of run configuration and its factories.
package com.intellij.execution.configurations;

public interface ConfigurationType {
  String getId();

  String getDisplayName();

  ConfigurationFactory[] getConfigurationFactories();
}
