// Stand-in for the host platform's ConfigurationFactory: makes run configurations of a type.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;

public abstract class ConfigurationFactory {
  private final ConfigurationType myType;

  protected ConfigurationFactory(ConfigurationType type) { myType = type; }

  public ConfigurationType getType() { return myType; }

  public abstract RunConfiguration createTemplateConfiguration(Project project);

  public String getId() { return myType.getId(); }
}
