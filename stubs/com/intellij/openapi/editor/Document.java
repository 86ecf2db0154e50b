// Stand-in for the host platform's Document: an editable text.
package com.intellij.openapi.editor;

public final class Document {
  private final StringBuilder myText;

  public Document(String text) { myText = new StringBuilder(text); }

  public void insertString(int offset, CharSequence s) { myText.insert(offset, s); }

  public String getText() { return myText.toString(); }
}
