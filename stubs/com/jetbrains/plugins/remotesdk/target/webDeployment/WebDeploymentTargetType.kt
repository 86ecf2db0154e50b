// Stand-in for the remote-SDK plug-in's SSH-through-deployment-server target type.
package com.jetbrains.plugins.remotesdk.target.webDeployment

import com.intellij.execution.target.TargetEnvironmentType

class WebDeploymentTargetType : TargetEnvironmentType<WebDeploymentTargetEnvironmentConfiguration>("ssh/web-deployment") {
  override val displayName: String = "SSH"
}
