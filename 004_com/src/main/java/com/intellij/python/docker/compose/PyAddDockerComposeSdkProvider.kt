/*
 * Plugs the Docker Compose panel into the add-SDK flow as its view.
 */
package com.intellij.python.docker.compose

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.util.UserDataHolder
import com.jetbrains.python.sdk.add.PyAddSdkProvider
import com.jetbrains.python.sdk.add.PyAddSdkView

class PyAddDockerComposeSdkProvider : PyAddSdkProvider {
  override fun createView(project: Project?,
                          module: Module?,
                          newProjectPath: String?,
                          existingSdks: List<Sdk>,
                          context: UserDataHolder): PyAddSdkView {
    // Only the project, the module and the existing SDKs reach the panel; newProjectPath and
    // context are not passed on.
    return PyAddDockerComposeSdkPanel(project, module, existingSdks)
  }
}
