// Stand-in for the host platform's save dialog; headless, it answers the file the system property
// save.dialog.file names (a folder, then the default name with the first offered extension), or
// nothing (cancel) without it.
package com.intellij.openapi.fileChooser

import com.intellij.openapi.vfs.VirtualFileWrapper
import java.io.File

class FileSaverDialog(private val descriptor: FileSaverDescriptor) {
  fun save(defaultName: String?): VirtualFileWrapper? {
    val chosen = System.getProperty("save.dialog.file") ?: return null
    val file = File(chosen)
    if (!file.isDirectory) return VirtualFileWrapper(file)
    val extension = descriptor.extensions.firstOrNull()?.let { ".$it" } ?: ""
    return VirtualFileWrapper(File(file, (defaultName ?: "export") + extension))
  }
}
