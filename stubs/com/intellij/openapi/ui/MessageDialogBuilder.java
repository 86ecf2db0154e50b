// Stand-in for the host platform's message dialog builder. Nobody is at the screen here: a message answers
// with its last button when the system property dialog.answer is "ok", otherwise with its first; it is printed.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import java.awt.Component;

public abstract class MessageDialogBuilder {
  public static final class Message {
    private final String title;
    private final String message;
    private String[] buttons = {"OK"};

    public Message(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public Message buttons(String... buttons) {
      this.buttons = buttons;
      return this;
    }

    public Message defaultButton(String button) {
      return this;
    }

    public String show(Project project, Component parent) {
      String answer = "ok".equals(System.getProperty("dialog.answer")) ? buttons[buttons.length - 1] : buttons[0];
      System.out.println("message: " + title + ": " + message + " -> " + answer);
      return answer;
    }
  }
}
