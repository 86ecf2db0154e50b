// Stand-in for the host platform's TextFieldWithBrowseButton: a text field and a browse button.
package com.intellij.openapi.ui

import com.intellij.ui.TextAccessor
import java.awt.BorderLayout
import java.awt.event.ActionListener
import javax.swing.JButton
import javax.swing.JPanel
import javax.swing.JTextField

open class TextFieldWithBrowseButton : JPanel(BorderLayout()), TextAccessor {
  val textField = JTextField()
  val button = JButton("...")

  init {
    add(textField, BorderLayout.CENTER)
    add(button, BorderLayout.EAST)
  }

  override fun getText(): String = textField.text
  override fun setText(text: String?) {
    textField.text = text
  }

  fun addBrowseFolderListener(listener: ActionListener) = button.addActionListener(listener)
}
