// Stand-in for the host platform's ContentEntryEditingAction: a toolbar action of the roots editor
// that marks the folders selected in its tree.
package com.intellij.openapi.roots.ui.configuration.actions;

import javax.swing.JTree;

public abstract class ContentEntryEditingAction {
  protected final JTree myTree;

  protected ContentEntryEditingAction(JTree tree) { myTree = tree; }
}
