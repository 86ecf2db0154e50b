// Stand-in for the host platform's UI DSL text setter of a text field cell.
package com.intellij.ui.dsl.builder

import javax.swing.text.JTextComponent

fun <T : JTextComponent> Cell<T>.text(text: String): Cell<T> {
  component.text = text
  return this
}
