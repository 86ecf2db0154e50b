// Stand-in for the host platform's EditorEx: the editor the IDE opens for a text, with a caret
// offset, shown as a one-line text field over the document.
package com.intellij.openapi.editor.ex

import com.intellij.openapi.editor.CaretModel
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.VisualPosition
import com.intellij.openapi.project.Project
import java.awt.Point
import javax.swing.JTextField

open class EditorEx(override val document: Document, override val project: Project? = null) : Editor {
  @Volatile
  var caretOffset: Int = 0

  private val field by lazy { JTextField(document.swingDocument, null, 20) }

  fun getContentComponent(): JTextField = field

  override val caretModel: CaretModel by lazy { CaretModel(field) }

  fun visualPositionToXY(position: VisualPosition): Point {
    val rectangle = field.modelToView2D(position.column.coerceIn(0, field.document.length))
    return Point(rectangle?.x?.toInt() ?: 0, rectangle?.y?.toInt() ?: 0)
  }

  override fun toString(): String = "Editor(${document.file.getName()})"
}
