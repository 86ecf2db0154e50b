// Stand-in for the host platform's AnActionEvent: the data context an action runs in and its presentation.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
  private final DataProvider dataContext;
  private final Presentation presentation;

  public AnActionEvent(DataProvider dataContext, Presentation presentation) {
    this.dataContext = dataContext;
    this.presentation = presentation;
  }

  public <T> T getData(DataKey<T> key) {
    return key.getData(dataContext);
  }

  public Presentation getPresentation() {
    return presentation;
  }

  public Project getProject() {
    return getData(CommonDataKeys.PROJECT);
  }
}
