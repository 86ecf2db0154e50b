// Stand-in for the host platform's JBTextField: a text field with a placeholder text.
package com.intellij.ui.components

import com.intellij.ui.TextAccessor
import com.intellij.util.ui.StatusText
import javax.swing.JTextField

open class JBTextField : JTextField(), TextAccessor {
  val emptyText: StatusText = StatusText()
}
