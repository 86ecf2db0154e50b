// Stand-in for the host platform's TextAccessor: a component with a text.
package com.intellij.ui;

public interface TextAccessor {
  String getText();

  void setText(String text);
}
