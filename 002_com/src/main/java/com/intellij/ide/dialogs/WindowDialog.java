package com.intellij.ide.dialogs;

/** The licence wizard window. */
import javax.swing.JDialog;

public class WindowDialog extends JDialog {
  private final ApplicationContext context;

  public WindowDialog(long key, ApplicationContext context) {
    this.context = context;
  }

  public java.awt.Window getWindow() {
    return this;
  }
}
