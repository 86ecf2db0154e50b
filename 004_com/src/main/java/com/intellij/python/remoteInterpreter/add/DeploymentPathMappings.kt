package com.intellij.python.remoteInterpreter.add

import com.intellij.openapi.project.Project
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping

object DeploymentPathMappings {
  /** The project folder mapped to /tmp/<project name> on the server. */
  @JvmStatic
  fun createDefaultDeploymentPathMappings(project: Project): List<DeploymentPathMapping> =
    listOfNotNull(project.getBasePath()?.let { DeploymentPathMapping(it, "/tmp/${project.getName()}") })
}
