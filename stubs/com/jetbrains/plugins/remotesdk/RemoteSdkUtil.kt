// Stand-in for the remote-SDK plug-in's RemoteSdkUtil, on the SSH stand-in (see SshStandIn).
package com.jetbrains.plugins.remotesdk

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.remote.RemoteCredentials
import com.intellij.remote.ui.RemoteSdkUpdatedCallback
import com.jetbrains.plugins.webDeployment.config.Deployable
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase
import java.nio.file.Files

object RemoteSdkUtil {
  private val LOG = Logger.getInstance(RemoteSdkUtil::class.java)

  @JvmStatic
  fun createDeployable(credentials: RemoteCredentials): Deployable = Deployable(credentials)

  /** Connects with [credentials] and creates the SDK's helpers folder there (by default ~/.python_helpers). */
  @JvmStatic
  fun testConnectionAndCreateHelpersPath(project: Project?, credentials: RemoteCredentials, sdkData: PyRemoteSdkAdditionalDataBase,
                                         title: String, callback: RemoteSdkUpdatedCallback) {
    val root = SshStandIn.connect(credentials)
    val helpers = sdkData.helpersPath?.takeIf { it.isNotEmpty() } ?: "/home/${credentials.userName}/.python_helpers"
    Files.createDirectories(SshStandIn.localPath(credentials, helpers))
    LOG.info("$title: $credentials (played by $root): created $helpers")
    sdkData.helpersPath = helpers
    callback.updated()
  }
}
