package com.intellij.python.pro.fieldBinding

import javax.swing.JTextField

/** Several text boxes bound to one text property, one line of the text each. */
internal interface TextBoxComposite {
  val textBoxes: List<JTextField>

  fun addTextBox(): JTextField

  fun removeTextBox(textBox: JTextField)
}
