// Stand-in for the performance-testing plug-in's CommandProvider, registered as
// <com.jetbrains.performancePlugin.commandProvider implementation=".."/>: command prefixes to factories.
package com.jetbrains.performancePlugin

import com.intellij.openapi.extensions.ExtensionPointName

interface CommandProvider {
  fun getCommands(): MutableMap<String, CreateCommand>

  companion object {
    @JvmField
    val EP_NAME = ExtensionPointName<CommandProvider>("com.jetbrains.performancePlugin.commandProvider")
  }
}
