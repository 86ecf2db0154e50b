// Stand-in for the Python plug-in's PythonInterpreterTargetEnvironmentFactory, registered as
// <Pythonid.pythonInterpreterTargetEnvironmentFactory implementation=".."/>.
package com.jetbrains.python.run

import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentType
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import com.jetbrains.python.sdk.add.v1.TargetPanelExtension
import com.jetbrains.python.target.PyTargetAwareAdditionalData

interface PythonInterpreterTargetEnvironmentFactory {
  fun getPythonTargetInterpreter(sdk: Sdk, project: Project): HelpersAwareTargetEnvironmentRequest?
  fun getTargetType(): TargetEnvironmentType<*>
  fun isFor(configuration: TargetEnvironmentConfiguration): Boolean
  fun getDefaultSdkName(project: Project?, data: PyTargetAwareAdditionalData, version: String?): String?
  fun getPanelExtension(project: Project, configuration: TargetEnvironmentConfiguration): TargetPanelExtension?
  fun isMutable(configuration: TargetEnvironmentConfiguration): Boolean?
  fun packageManagementSupported(evConfiguration: TargetEnvironmentConfiguration): Boolean?
  val canProbablyRunCodeForeignTypes: List<Class<out TargetEnvironmentType<*>>> get() = emptyList()
  fun needAssociateWithModule(): Boolean = false

  companion object {
    @JvmField
    val EP_NAME = ExtensionPointName<PythonInterpreterTargetEnvironmentFactory>("Pythonid.pythonInterpreterTargetEnvironmentFactory")
  }
}
