// Stand-in for the host platform's EditorEx: the editor the IDE opens for a text file.
package com.intellij.openapi.editor.ex

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project

open class EditorEx(override val document: Document, override val project: Project?) : Editor {
  @Volatile
  var caretOffset: Int = 0

  override fun toString(): String = "Editor(${document.file.getName()})"
}
