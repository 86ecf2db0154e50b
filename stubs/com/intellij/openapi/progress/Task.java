// Stand-in for the host platform's Task: work to run with a progress indicator.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

public abstract class Task {
  protected final Project myProject;
  protected final String myTitle;

  protected Task(String title) { this(null, title); }

  protected Task(Project project, String title) {
    myProject = project;
    myTitle = title;
  }

  public String getTitle() { return myTitle; }

  public abstract void run(ProgressIndicator indicator);

  public abstract static class Backgroundable extends Task {
    public Backgroundable(Project project, String title, boolean canBeCancelled) { super(project, title); }
  }
}
