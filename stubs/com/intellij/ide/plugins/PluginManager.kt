// Stand-in for the host platform's PluginManager: the plug-ins the launcher loaded from the parts' descriptors.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginId

object PluginManager {
  @JvmStatic
  fun getPlugins(): Array<IdeaPluginDescriptor> = launcher.Descriptors.plugins.map { id ->
    object : IdeaPluginDescriptor {
      override fun getPluginId(): PluginId = PluginId.getId(id)
    }
  }.toTypedArray()
}
