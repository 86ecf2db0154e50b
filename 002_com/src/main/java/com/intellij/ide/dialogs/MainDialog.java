package com.intellij.ide.dialogs;

/** The main licence dialog window. */
import javax.swing.JDialog;

public class MainDialog extends JDialog {
  private final ApplicationContext context;
  private int exitCode;

  public MainDialog(int keyHigh, int keyMid, ApplicationContext context, char keyLow) {
    this.context = context;
  }

  /** How the dialog was closed; 0 while it has not been. */
  public int getExitCode() {
    return exitCode;
  }
}
