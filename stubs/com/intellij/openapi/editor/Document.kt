// Stand-in for the host platform's Document: editable text, read from a file where it has one.
package com.intellij.openapi.editor

import com.intellij.openapi.vfs.VirtualFile
import javax.swing.text.PlainDocument

class Document(initialText: String, private val backingFile: VirtualFile? = null) {
  constructor(file: VirtualFile) : this(String(file.contentsToByteArray(), Charsets.UTF_8), file)

  val file: VirtualFile get() = backingFile ?: throw IllegalStateException("document has no file")

  val swingDocument: PlainDocument = PlainDocument().apply { insertString(0, initialText, null) }

  val text: String get() = swingDocument.getText(0, swingDocument.length)

  fun insertString(offset: Int, s: CharSequence) = swingDocument.insertString(offset, s.toString(), null)
}
