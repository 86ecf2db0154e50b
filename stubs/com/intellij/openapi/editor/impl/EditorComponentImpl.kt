// Stand-in for the host platform's editor component: the Swing component an editor paints in.
package com.intellij.openapi.editor.impl

import javax.swing.JComponent

open class EditorComponentImpl(private val editorOrNull: EditorImpl? = null) : JComponent() {
  val editor: EditorImpl get() = editorOrNull ?: throw IllegalStateException("editor component without an editor")
}
