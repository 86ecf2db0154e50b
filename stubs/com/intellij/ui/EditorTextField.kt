// Stand-in for the host platform's EditorTextField: a one-line editor over a document, with a placeholder.
package com.intellij.ui

import com.intellij.openapi.editor.CaretModel
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.project.Project
import java.awt.BorderLayout
import javax.swing.JPanel

open class EditorTextField(val document: Document, val project: Project?, val fileType: FileType?,
                           val isViewer: Boolean, val isOneLineMode: Boolean) : JPanel(BorderLayout()) {
  private var editor: EditorEx? = null
  var placeholder: String? = null
    private set

  val component: EditorTextField get() = this

  var text: String
    get() = document.text
    set(value) {
      document.swingDocument.remove(0, document.swingDocument.length)
      document.swingDocument.insertString(0, value, null)
    }

  val caretModel: CaretModel get() = CaretModel(getEditor(true)!!.getContentComponent())

  protected open fun createEditor(): EditorEx = EditorEx(document)

  protected open fun shouldHaveBorder(): Boolean = true

  protected open fun setupBorder(editor: EditorEx) {}

  /** The editor, created on first request when [initialize] says so. */
  fun getEditor(initialize: Boolean): EditorEx? {
    if (editor == null && initialize) {
      editor = createEditor().also {
        if (shouldHaveBorder()) setupBorder(it)
        add(it.getContentComponent(), BorderLayout.CENTER)
      }
    }
    return editor
  }

  fun setPlaceholder(text: String?) {
    placeholder = text
  }

  fun setShowPlaceholderWhenFocused(show: Boolean) {}
}
