package com.intellij.ide.P.E;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** A dialog showing a licence message to the user. */
public class Lk extends DialogWrapper {
  private final String message;

  public Lk(long key, String message) {
    super(true);
    this.message = message;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(message);
  }
}
