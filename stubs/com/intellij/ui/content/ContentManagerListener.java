// Stand-in for the host platform's ContentManagerListener: told when a tab is added, removed or selected.
package com.intellij.ui.content;

public interface ContentManagerListener {
  default void contentAdded(ContentManagerEvent event) {}

  default void contentRemoved(ContentManagerEvent event) {}

  default void selectionChanged(ContentManagerEvent event) {}
}
