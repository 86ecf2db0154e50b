// Stand-in for the host platform's plug-in id.
package com.intellij.openapi.extensions

data class PluginId private constructor(val idString: String) {
  companion object {
    @JvmStatic
    fun getId(id: String): PluginId = PluginId(id)
  }
}
