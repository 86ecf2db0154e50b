package com.intellij.ide.dialogs;

/** A message with options to choose from; nobody is at the screen here, so it takes the default option. */
import java.awt.Frame;
import javax.swing.Icon;

public class ChoiceDialog {
  private final String message;
  private final String title;
  private final String[] options;
  private final int defaultOption;
  private int exitCode = -1;

  public ChoiceDialog(Frame owner, String message, String title, String[] options, int defaultOption, Icon icon, long key) {
    this.message = message;
    this.title = title;
    this.options = options;
    this.defaultOption = defaultOption;
  }

  public void show() {
    exitCode = com.intellij.openapi.ui.Messages.showDialog(null, message, title, options, defaultOption, null);
  }

  public int getExitCode() {
    return exitCode;
  }
}
