// Stand-in for the host platform's DefaultActionGroup: a list of actions (null entries from unknown ids are kept out).
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.List;

public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> actions = new ArrayList<>();

  public DefaultActionGroup(AnAction... actions) {
    for (AnAction action : actions) add(action);
  }

  public void add(AnAction action) {
    if (action != null) actions.add(action);
  }

  @Override
  public AnAction[] getChildren(AnActionEvent e) {
    return actions.toArray(new AnAction[0]);
  }

  public void addAll(AnAction... actions) {
    for (AnAction action : actions) add(action);
  }

  public void removeAll() {
    actions.clear();
  }
}
