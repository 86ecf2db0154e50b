// Stand-in for the host platform's EditorFactory: creates documents.
package com.intellij.openapi.editor

class EditorFactory private constructor() {
  fun createDocument(text: CharSequence): Document = Document(text.toString())

  companion object {
    private val instance = EditorFactory()

    @JvmStatic
    fun getInstance(): EditorFactory = instance
  }
}
