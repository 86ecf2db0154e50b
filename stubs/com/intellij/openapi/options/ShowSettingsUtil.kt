// Stand-in for the host platform's settings dialog opener: headless, it records which pages were asked for.
package com.intellij.openapi.options

import com.intellij.openapi.project.Project

open class ShowSettingsUtil {
  /** What was shown, in order: a page's display name or a dialog's group names. */
  val shown: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

  open fun editConfigurable(project: Project?, configurable: Configurable): Boolean {
    shown += "edit ${configurable.displayName}"
    return true
  }

  open fun showSettingsDialog(project: Project?, vararg groups: ConfigurableGroup) {
    shown += "settings dialog: ${groups.joinToString { it.displayName }}"
  }

  companion object {
    private val instance = ShowSettingsUtil()

    @JvmStatic
    fun getInstance(): ShowSettingsUtil = instance
  }
}
