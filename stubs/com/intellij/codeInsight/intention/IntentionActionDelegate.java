// Stand-in for the host platform's wrapper of an intention action; unwrap gives the innermost action.
package com.intellij.codeInsight.intention;

public interface IntentionActionDelegate {
  IntentionAction getDelegate();

  static IntentionAction unwrap(IntentionAction action) {
    IntentionAction current = action;
    while (current instanceof IntentionActionDelegate delegate) current = delegate.getDelegate();
    return current;
  }
}
