// Stand-in for the host platform's ExecutionEnvironment: what a run starts in.
package com.intellij.execution.runners;

import com.intellij.openapi.project.Project;

public final class ExecutionEnvironment {
  private final Project myProject;

  public ExecutionEnvironment(Project project) { myProject = project; }

  public Project getProject() { return myProject; }
}
