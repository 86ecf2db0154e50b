// Stand-in for the host platform's RunManager: the project's run configurations.
package com.intellij.execution

import com.intellij.execution.configurations.RunConfiguration
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

@Service(Service.Level.PROJECT)
class RunManager(private val project: Project) {
  private val settings = CopyOnWriteArrayList<RunnerAndConfigurationSettings>()

  val allSettings: List<RunnerAndConfigurationSettings> get() = settings.toList()

  fun addConfiguration(configuration: RunConfiguration): RunnerAndConfigurationSettings =
    RunnerAndConfigurationSettings(configuration).also { settings.add(it) }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): RunManager = project.service()
  }
}
