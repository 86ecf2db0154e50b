// Stand-in for the host terminal's TerminalWidget: here it only holds the connector it shows.
package com.intellij.terminal.ui;

import com.jediterm.terminal.TtyConnector;

public interface TerminalWidget {
  TtyConnector getTtyConnector();
}
