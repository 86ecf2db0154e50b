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

  private val userData = java.util.concurrent.ConcurrentHashMap<com.intellij.openapi.util.Key<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  fun <T> getUserData(key: com.intellij.openapi.util.Key<T>): T? = userData[key] as T?

  fun <T : Any> putUserData(key: com.intellij.openapi.util.Key<T>, value: T?) {
    if (value == null) userData.remove(key) else userData[key] = value
  }

  /** Lines and columns here are the same visually and logically (no folding or soft wraps). */
  fun visualToLogicalPosition(position: com.intellij.openapi.editor.VisualPosition): com.intellij.openapi.editor.LogicalPosition =
    com.intellij.openapi.editor.LogicalPosition(position.line, position.column)

  /** The text position at a point of the editor component, by the text area's font metrics. */
  fun xyToLogicalPosition(point: java.awt.Point): com.intellij.openapi.editor.LogicalPosition {
    val metrics = textArea.getFontMetrics(textArea.font)
    return com.intellij.openapi.editor.LogicalPosition(maxOf(0, point.y / maxOf(1, metrics.height)), maxOf(0, point.x / maxOf(1, metrics.charWidth('m'))))
  }
}
