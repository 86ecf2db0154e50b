// Stand-in for the host platform's ContentManager interface: the tabs of a tool window, the selected one,
// and listeners told when a tab is added, removed or selected.
package com.intellij.ui.content;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

public interface ContentManager extends Disposable {
  JComponent getComponent();

  ContentFactory getFactory();

  void addContent(Content content);

  void removeContent(Content content, boolean dispose);

  Content[] getContents();

  default int getContentCount() { return getContents().length; }

  Content getSelectedContent();

  void setSelectedContent(Content content);

  void addContentManagerListener(ContentManagerListener listener);
}
