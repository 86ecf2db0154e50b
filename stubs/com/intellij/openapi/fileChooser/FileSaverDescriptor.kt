// Stand-in for the host platform's description of a save dialog.
package com.intellij.openapi.fileChooser

class FileSaverDescriptor(val title: String, val description: String) {
  var extensions: List<String> = emptyList()
    private set

  fun withExtensionFilter(label: String, vararg extensions: String): FileSaverDescriptor = also { this.extensions = extensions.toList() }
}
