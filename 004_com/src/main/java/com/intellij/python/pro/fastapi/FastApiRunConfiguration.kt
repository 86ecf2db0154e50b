package com.intellij.python.pro.fastapi

import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.project.Project
import com.jetbrains.python.run.AbstractPythonRunConfiguration

/** A run configuration that serves a FastAPI app with uvicorn. */
class FastApiRunConfiguration(project: Project, factory: ConfigurationFactory) :
  AbstractPythonRunConfiguration<FastApiRunConfiguration>(project, factory) {
  val fastApiOptions: FastApiRunOptions = FastApiRunOptions()

  override fun getConfigurationEditor(): FastApiRunSettingsEditor = FastApiRunSettingsEditor(this)

  override fun getState(environment: ExecutionEnvironment): FastApiRunServerCommandLineState = FastApiRunServerCommandLineState(this, environment)
}
