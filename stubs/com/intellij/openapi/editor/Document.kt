// Stand-in for the host platform's Document: editable text.
package com.intellij.openapi.editor

import javax.swing.text.PlainDocument

class Document(initialText: String) {
  val swingDocument: PlainDocument = PlainDocument().apply { insertString(0, initialText, null) }

  val text: String get() = swingDocument.getText(0, swingDocument.length)
}
