package com.intellij.python.pro.fastapi

import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.ConfigurationType
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.openapi.project.Project
import com.jetbrains.python.PythonProBundle

/** The FastAPI run configuration type, with one factory. */
class FastApiRunConfigurationType : ConfigurationType {
  private val factory = object : ConfigurationFactory(this) {
    override fun createTemplateConfiguration(project: Project): RunConfiguration = FastApiRunConfiguration(project, this)
  }

  override fun getId(): String = "Python.FastAPI"
  override fun getDisplayName(): String = PythonProBundle.message("fastapi.framework.name")
  override fun getConfigurationFactories(): Array<ConfigurationFactory> = arrayOf(factory)
}
