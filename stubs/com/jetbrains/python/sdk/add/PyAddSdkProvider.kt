// Stand-in for the Python plug-in's PyAddSdkProvider, registered as <Pythonid.pyAddSdkProvider implementation=".."/>.
package com.jetbrains.python.sdk.add

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.util.UserDataHolder

interface PyAddSdkProvider {
  fun createView(project: Project?, module: Module?, newProjectPath: String?, existingSdks: List<Sdk>, context: UserDataHolder): PyAddSdkView?

  companion object {
    @JvmField
    val EP_NAME = ExtensionPointName<PyAddSdkProvider>("Pythonid.pyAddSdkProvider")
  }
}
