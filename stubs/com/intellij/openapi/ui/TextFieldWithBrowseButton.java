// Stand-in for the host platform's TextFieldWithBrowseButton: a text field with a "..." button.
package com.intellij.openapi.ui;

import com.intellij.ui.TextAccessor;
import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TextFieldWithBrowseButton extends JPanel implements TextAccessor {
  private final JTextField myField = new JTextField();
  private final JButton myButton = new JButton("...");

  public TextFieldWithBrowseButton() {
    super(new BorderLayout());
    add(myField, BorderLayout.CENTER);
    add(myButton, BorderLayout.EAST);
  }

  @Override
  public String getText() { return myField.getText(); }
  @Override
  public void setText(String text) { myField.setText(text); }
  public boolean isEditable() { return myField.isEditable(); }
  public void setEditable(boolean editable) { myField.setEditable(editable); }

  public void addActionListener(ActionListener listener) {
    myButton.addActionListener(listener);
  }

  public void addBrowseFolderListener(ActionListener listener) {
    myButton.addActionListener(listener);
  }
}
