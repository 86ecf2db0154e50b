// Stand-in for the host platform's TargetBasedSdks.
package com.intellij.execution.target

import com.intellij.openapi.project.Project

object TargetBasedSdks {
  @JvmStatic
  fun getTargetEnvironmentRequest(data: TargetBasedSdkAdditionalData, project: Project?): TargetEnvironmentRequest? =
    project?.let { data.targetEnvironmentConfiguration?.createEnvironmentRequest(it) }
}
