// Stand-in for the host platform's TargetEnvironmentConfiguration: a configured target of some type.
package com.intellij.execution.target

import com.intellij.openapi.project.Project

abstract class TargetEnvironmentConfiguration(val typeId: String) {
  var displayName: String = ""

  abstract fun createEnvironmentRequest(project: Project): TargetEnvironmentRequest
}
