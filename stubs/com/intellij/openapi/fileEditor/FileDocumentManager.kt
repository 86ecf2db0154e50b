// Stand-in for the host platform's FileDocumentManager: holds documents edited but not yet written and writes them on save.
package com.intellij.openapi.fileEditor

import java.nio.file.Files
import java.nio.file.Path

open class FileDocumentManager {
  private val unsaved = LinkedHashMap<Path, String>()

  /** Marks the document of [file] as changed to [text] and not yet saved. */
  fun setUnsavedText(file: Path, text: String) {
    synchronized(unsaved) { unsaved[file] = text }
  }

  fun getUnsavedDocuments(): List<Path> = synchronized(unsaved) { unsaved.keys.toList() }

  open fun saveAllDocuments() {
    val toSave = synchronized(unsaved) { unsaved.toMap().also { unsaved.clear() } }
    toSave.forEach { (file, text) -> Files.writeString(file, text) }
  }

  companion object {
    private val instance = FileDocumentManager()

    @JvmStatic
    fun getInstance(): FileDocumentManager = instance
  }
}
