// Stand-in for the host platform's message boxes. Nobody is at the screen here: a message is printed, and a
// choice answers with its default option (the index given), or the last one when the setting dialog.answer is "ok".
package com.intellij.openapi.ui;

import java.awt.Component;
import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class Messages {
  private static final Icon ERROR_ICON = new ImageIcon(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB));

  private Messages() {
  }

  public static Icon getErrorIcon() {
    return ERROR_ICON;
  }

  public static void showMessageDialog(Component parent, String message, String title, Icon icon) {
    System.out.println("message: " + title + ": " + message);
  }

  public static int showDialog(Component parent, String message, String title, String[] options, int defaultOptionIndex, Icon icon) {
    int answer = "ok".equals(System.getProperty("dialog.answer")) ? options.length - 1 : defaultOptionIndex;
    System.out.println("message: " + title + ": " + message + " -> " + options[answer]);
    return answer;
  }
}
