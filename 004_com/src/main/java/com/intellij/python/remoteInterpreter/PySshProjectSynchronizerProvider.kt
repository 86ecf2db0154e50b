/*
 * Picks the project synchronizer for a remote Python SDK from the credentials type of its
 * connection.
 */
package com.intellij.python.remoteInterpreter

import com.intellij.openapi.projectRoots.Sdk
import com.intellij.remote.CredentialsType
import com.jetbrains.plugins.remotesdk.SshConfigCredentialsType
import com.jetbrains.plugins.remotesdk.SshCredentialsType
import com.jetbrains.plugins.remotesdk.VagrantCredentialsType
import com.jetbrains.plugins.remotesdk.WebDeploymentCredentialsType
import com.jetbrains.python.remote.PyProjectSynchronizer
import com.jetbrains.python.remote.PyProjectSynchronizerProvider

internal class PySshProjectSynchronizerProvider : PyProjectSynchronizerProvider {
  override fun getSynchronizer(credsType: CredentialsType<*>, sdk: Sdk): PyProjectSynchronizer? {
    // Matches by equality against four credential type singletons: SSH, SSH config and Vagrant
    // construct a synchronizer directly, web deployment goes through its newInstance factory, and
    // any other type yields null.
    return when (credsType) {
      SshCredentialsType.instance -> {
        PySshProjectSynchronizer(sdk)
      }
      SshConfigCredentialsType.getInstance() -> {
        PySshConfigProjectSynchronizer(sdk)
      }
      WebDeploymentCredentialsType.instance -> {
        PyWebDeploymentProjectSynchronizer.newInstance(sdk)
      }
      VagrantCredentialsType.instance -> {
        PyVagrantProjectSynchronizer(sdk)
      }
      else -> null
    }
  }
}
