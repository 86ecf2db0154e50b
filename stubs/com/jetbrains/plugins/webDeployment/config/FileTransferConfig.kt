// Stand-in for the deployment plug-in's file transfer settings: the SSH configuration used.
package com.jetbrains.plugins.webDeployment.config

import com.intellij.ssh.config.unified.SshConfig

class FileTransferConfig {
  enum class Origin { Default }

  var sshConfig: SshConfig? = null
    private set

  fun setSshConfig(config: SshConfig?) {
    sshConfig = config
  }
}
