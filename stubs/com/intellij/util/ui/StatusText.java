// Stand-in for the host platform's StatusText: the text an empty component shows.
package com.intellij.util.ui;

public class StatusText {
  private String myText = "";

  public String getText() { return myText; }

  public void setText(String text) {
    myText = text;
  }
}
