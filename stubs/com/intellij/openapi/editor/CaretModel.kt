// Stand-in for the host platform's caret of an editor.
package com.intellij.openapi.editor

import javax.swing.text.JTextComponent

class CaretModel(private val text: JTextComponent) {
  val visualPosition: VisualPosition get() = VisualPosition(0, text.caretPosition)
}
