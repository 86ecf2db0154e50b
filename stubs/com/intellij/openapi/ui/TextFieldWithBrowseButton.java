// Stand-in for the host platform's TextFieldWithBrowseButton: a text field with a "..." button.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TextFieldWithBrowseButton extends JPanel {
  private final JTextField myField = new JTextField();
  private final JButton myButton = new JButton("...");

  public TextFieldWithBrowseButton() {
    super(new BorderLayout());
    add(myField, BorderLayout.CENTER);
    add(myButton, BorderLayout.EAST);
  }

  public String getText() { return myField.getText(); }
  public void setText(String text) { myField.setText(text); }
  public boolean isEditable() { return myField.isEditable(); }
  public void setEditable(boolean editable) { myField.setEditable(editable); }

  public void addActionListener(ActionListener listener) {
    myButton.addActionListener(listener);
  }
}
