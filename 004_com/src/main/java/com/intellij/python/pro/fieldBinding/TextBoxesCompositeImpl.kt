package com.intellij.python.pro.fieldBinding

import com.intellij.ui.TextAccessor
import java.awt.Component
import javax.swing.JTextField

/**
 * Text boxes shown through [addComponent] and taken away through [removeComponent]; the text is
 * the boxes' texts one a line. Setting a text reuses the first box and makes one box a line.
 */
internal class TextBoxesCompositeImpl(
  private val addComponent: (Component) -> Unit,
  private val removeComponent: (Component) -> Unit,
) : TextBoxComposite, TextAccessor {
  override val textBoxes = mutableListOf<JTextField>()

  init {
    addTextBox()
  }

  override fun addTextBox(): JTextField = JTextField().also {
    textBoxes.add(it)
    addComponent(it)
  }

  override fun removeTextBox(textBox: JTextField) {
    if (textBoxes.remove(textBox)) removeComponent(textBox)
  }

  override fun getText(): String = textBoxes.joinToString("\n") { it.text }

  override fun setText(text: String?) {
    val lines = (text ?: "").split("\n")
    textBoxes.drop(1).forEach(::removeTextBox)
    textBoxes[0].text = lines[0]
    lines.drop(1).forEach { addTextBox().text = it }
  }
}
