// Stand-in for the host platform's AnAction: something the user can do, shown through its presentation.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public abstract class AnAction {
  private final Presentation templatePresentation = new Presentation();

  public AnAction() {
  }

  public AnAction(String text) {
    templatePresentation.setText(text);
  }

  public final Presentation getTemplatePresentation() {
    return templatePresentation;
  }

  public abstract void actionPerformed(AnActionEvent e);

  public void update(AnActionEvent e) {
  }

  public ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.EDT;
  }

  public static Project getEventProject(AnActionEvent e) {
    return e == null ? null : e.getProject();
  }
}
