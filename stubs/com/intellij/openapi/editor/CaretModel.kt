// Stand-in for the host platform's caret of an editor: where it stands in the editor's text component.
package com.intellij.openapi.editor

import javax.swing.text.JTextComponent

class CaretModel(private val text: JTextComponent) {
  val visualPosition: VisualPosition get() = VisualPosition(0, text.caretPosition)

  val offset: Int get() = text.caretPosition

  fun moveToOffset(offset: Int) {
    text.caretPosition = offset
  }
}
