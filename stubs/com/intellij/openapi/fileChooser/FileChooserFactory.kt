// Stand-in for the host platform's file dialogs.
package com.intellij.openapi.fileChooser

import java.awt.Component

class FileChooserFactory private constructor() {
  fun createSaveFileDialog(descriptor: FileSaverDescriptor, parent: Component?): FileSaverDialog = FileSaverDialog(descriptor)

  companion object {
    private val instance = FileChooserFactory()

    @JvmStatic
    fun getInstance(): FileChooserFactory = instance
  }
}
