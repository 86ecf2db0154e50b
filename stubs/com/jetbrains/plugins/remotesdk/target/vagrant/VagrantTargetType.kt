// Stand-in for the remote-SDK plug-in's Vagrant target type.
package com.jetbrains.plugins.remotesdk.target.vagrant

import com.intellij.execution.target.TargetEnvironmentType

class VagrantTargetType : TargetEnvironmentType<VagrantEnvironmentConfiguration>("vagrant") {
  override val displayName: String = "Vagrant"
}
