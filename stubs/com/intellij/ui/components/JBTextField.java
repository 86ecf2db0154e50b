// Stand-in for the host platform's JBTextField: a text field with a text shown while it is empty.
package com.intellij.ui.components;

import com.intellij.ui.TextAccessor;
import com.intellij.util.ui.StatusText;
import javax.swing.JTextField;

public class JBTextField extends JTextField implements TextAccessor {
  private final StatusText myEmptyText = new StatusText();

  public JBTextField() { super(); }

  public JBTextField(int columns) { super(columns); }

  public JBTextField(String text) { super(text); }

  public StatusText getEmptyText() { return myEmptyText; }
}
