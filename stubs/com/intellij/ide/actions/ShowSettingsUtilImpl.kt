// Stand-in for the host platform's settings dialog implementation: the groups of settings pages for a project.
package com.intellij.ide.actions

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project

class ShowSettingsUtilImpl {
  companion object {
    @JvmStatic
    fun getConfigurableGroups(project: Project?, withIdeSettings: Boolean): Array<ConfigurableGroup> {
      val groups = mutableListOf<ConfigurableGroup>(Group(if (project == null) "Default Project" else "Project"))
      if (withIdeSettings) groups += Group("IDE")
      return groups.toTypedArray()
    }
  }

  private class Group(override val displayName: String) : ConfigurableGroup {
    override val configurables: Array<Configurable> = emptyArray()
  }
}
