// Stand-in for the host platform's editor: a one-line text field over a document.
package com.intellij.openapi.editor.ex

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.VisualPosition
import java.awt.Point
import javax.swing.JTextField

class EditorEx(val document: Document) : Editor {
  private val field = JTextField(document.swingDocument, null, 20)

  fun getContentComponent(): JTextField = field

  fun visualPositionToXY(position: VisualPosition): Point {
    val rectangle = field.modelToView2D(position.column.coerceIn(0, field.document.length))
    return Point(rectangle?.x?.toInt() ?: 0, rectangle?.y?.toInt() ?: 0)
  }
}
