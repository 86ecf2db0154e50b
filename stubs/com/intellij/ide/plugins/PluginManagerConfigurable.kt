// Stand-in for the host platform's plug-ins settings page: a page with an empty panel.
package com.intellij.ide.plugins

import com.intellij.openapi.options.Configurable
import javax.swing.JComponent
import javax.swing.JPanel

class PluginManagerConfigurable : Configurable {
  override fun getDisplayName(): String = "Plugins"
  override fun createComponent(): JComponent = JPanel()
  override fun isModified(): Boolean = false
  override fun apply() {}
}
