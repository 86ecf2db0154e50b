// Stand-in for the Python plug-in's PyBrowseActionListener: the browse button of a file field
// (opens a file chooser in the host; nothing here).
package com.jetbrains.python.run;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class PyBrowseActionListener implements ActionListener {
  private final AbstractPythonRunConfiguration<?> myConfiguration;

  public PyBrowseActionListener(AbstractPythonRunConfiguration<?> configuration) { myConfiguration = configuration; }

  @Override
  public void actionPerformed(ActionEvent e) {
  }
}
