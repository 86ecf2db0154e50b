// Stand-in for the host platform's Settings: the settings dialog's pages, found through the data context.
package com.intellij.openapi.options.ex

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.options.Configurable

open class Settings(val configurables: List<Configurable>) {
  fun find(displayName: String): Configurable? = configurables.firstOrNull { it.displayName == displayName }

  companion object {
    @JvmField
    val KEY: DataKey<Settings> = DataKey.create("options.editor")
  }
}
