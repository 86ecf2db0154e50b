// Stand-in for the Python plug-in's PyContentEntriesEditor: the roots page of Project Structure
// for a module: its content entries and the warning panel under them.
package com.jetbrains.python.module;

import com.intellij.facet.impl.ui.FacetErrorPanel;
import com.intellij.openapi.roots.ContentEntry;
import java.util.List;

public final class PyContentEntriesEditor {
  private final List<ContentEntry> myEntries;
  private final FacetErrorPanel myWarningPanel = new FacetErrorPanel();

  public PyContentEntriesEditor(List<ContentEntry> entries) { myEntries = entries; }

  public List<ContentEntry> getContentEntries() { return myEntries; }

  public FacetErrorPanel getWarningPanel() { return myWarningPanel; }
}
