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

  private String place = "";
  private java.awt.event.InputEvent inputEvent;

  /** The event of an action invoked from a component (a toolbar widget, a menu) by an input event. */
  public static AnActionEvent createEvent(DataProvider dataContext, Presentation presentation, String place,
                                          ActionUiKind uiKind, java.awt.event.InputEvent inputEvent) {
    AnActionEvent event = new AnActionEvent(dataContext, presentation);
    event.place = place;
    event.inputEvent = inputEvent;
    return event;
  }

  public String getPlace() {
    return place;
  }

  public java.awt.event.InputEvent getInputEvent() {
    return inputEvent;
  }

  public DataProvider getDataContext() {
    return dataContext;
  }
}
