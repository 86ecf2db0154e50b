// Stand-in for the Python plug-in's PyProjectSdkConfiguration: makes an SDK the module's SDK.
package com.jetbrains.python.sdk.configuration

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.roots.ModuleRootManager

object PyProjectSdkConfiguration {
  private val LOG = Logger.getInstance(PyProjectSdkConfiguration::class.java)

  @JvmStatic
  fun setReadyToUseSdk(project: Project, module: Module, sdk: Sdk) {
    ModuleRootManager.getInstance(module).sdk = sdk
    LOG.info("${project.getName()}: module ${module.getName()} uses SDK ${sdk.name} (${sdk.homePath})")
  }
}
