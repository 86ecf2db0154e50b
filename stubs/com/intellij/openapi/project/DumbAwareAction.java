// Stand-in for the host platform's action available while indexes are built.
package com.intellij.openapi.project;

import com.intellij.openapi.actionSystem.AnAction;

public abstract class DumbAwareAction extends AnAction implements DumbAware {
  public DumbAwareAction() {
  }

  public DumbAwareAction(String text) {
    super(text);
  }
}
