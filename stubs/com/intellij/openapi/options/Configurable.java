// Stand-in for the host platform's Configurable: a named settings page; a page may give a component for the top of the settings dialog.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();

  interface TopComponentController {
    void setLeftComponent(JComponent component);

    void showProject(boolean hasProject);
  }

  interface TopComponentProvider {
    JComponent getCenterComponent(TopComponentController controller);
  }
}
