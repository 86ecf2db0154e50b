// Stand-in for the host platform's editor implementation: a text area over the document, in a scroll pane, whose
// painting can be suppressed while another side shows it.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.CaretModel
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.project.Project
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.JTextArea

class EditorImpl(override val document: Document, override val project: Project?, val editorKind: EditorKind = EditorKind.MAIN_EDITOR) : Editor {
  private val textArea = JTextArea(document.swingDocument)
  val contentComponent: EditorComponentImpl = EditorComponentImpl(this)
  val component: JComponent get() = contentComponent
  val scrollPane: JScrollPane = JScrollPane(contentComponent)
  override val caretModel: CaretModel = CaretModel(textArea)

  var isPaintingSuppressed: Boolean = false
    private set

  fun suppressPainting(suppress: Boolean) {
    isPaintingSuppressed = suppress
  }
}
