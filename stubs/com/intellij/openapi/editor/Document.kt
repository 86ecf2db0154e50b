// Stand-in for the host platform's Document: the text of a file.
package com.intellij.openapi.editor

import com.intellij.openapi.vfs.VirtualFile

class Document(val file: VirtualFile) {
  fun getText(): String = String(file.contentsToByteArray(), Charsets.UTF_8)
}
