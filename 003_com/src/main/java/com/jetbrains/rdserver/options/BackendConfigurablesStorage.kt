package com.jetbrains.rdserver.options

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableGroupInfo
import com.jetbrains.codeWithMe.model.ConfigurableInfo

/** The settings pages of the application, and of [project] when given, as the client lists them: each under an id. */
class BackendConfigurablesStorage(private val project: Project?) {
  private val configurables: Map<String, Configurable> = buildMap {
    val points = listOf("com.intellij.applicationConfigurable") + listOfNotNull(project?.let { "com.intellij.projectConfigurable" })
    for (point in points) {
      for (configurable in ExtensionPointName<Any>(point).extensionList.filterIsInstance<Configurable>()) {
        put(configurable.javaClass.name, configurable)
      }
    }
  }

  private val group = BackendConfigurableGroup(GROUP_ID, project?.getName() ?: "Application", configurables.values.toList())

  val configurablesInfos: List<ConfigurableInfo> = configurables.map { (id, c) -> ConfigurableInfo(id, c.displayName, GROUP_ID) }

  val groupInfos: List<ConfigurableGroupInfo> = listOf(ConfigurableGroupInfo(GROUP_ID, group.displayName, configurables.keys.toList()))

  fun getGroup(): BackendConfigurableGroup = group

  fun getConfigurable(id: String): Configurable? = configurables[id]

  companion object {
    private const val GROUP_ID = "root"
  }
}
