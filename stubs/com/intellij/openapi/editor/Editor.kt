// Stand-in for the host platform's Editor: a document shown in a project, with a caret.
package com.intellij.openapi.editor

import com.intellij.openapi.project.Project

interface Editor {
  val document: Document
  val project: Project?
  val caretModel: CaretModel
  val isDisposed: Boolean get() = false
}
