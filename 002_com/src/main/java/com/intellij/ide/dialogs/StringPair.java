package com.intellij.ide.dialogs;

/** A text and the link it opens, one entry of a notification. */
public final class StringPair {
  private final String text;
  private final String link;

  public StringPair(String text, String link) {
    this.text = text;
    this.link = link;
  }

  public String getText() { return text; }

  public String getLink() { return link; }

  @Override
  public String toString() { return text + " -> " + link; }
}
