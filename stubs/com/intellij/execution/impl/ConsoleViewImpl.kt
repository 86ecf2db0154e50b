// Stand-in for the host platform's console view: a panel showing an editor.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import java.awt.BorderLayout
import javax.swing.JPanel

open class ConsoleViewImpl(open val editor: Editor) : JPanel(BorderLayout()) {
  init {
    (editor as? EditorImpl)?.let { add(it.scrollPane) }
  }
}
