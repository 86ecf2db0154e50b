// Stand-in for the deployment plug-in's server browser: lists a folder of the server (played by the
// SSH stand-in, see SshStandIn). With no one to pick, the choice comes from the setting
// `server.browser.choice` (a system property: a remote path); without it the dialog is cancelled.
package com.jetbrains.plugins.webDeployment.ui

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.remote.RemoteFile
import com.jetbrains.plugins.remotesdk.SshStandIn
import com.jetbrains.plugins.webDeployment.config.Deployable
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig
import java.nio.file.Files

class ServerBrowserDialog(
  project: Project,
  private val deployable: Deployable,
  title: String,
  private val foldersOnly: Boolean,
  @Suppress("UNUSED_PARAMETER") origin: FileTransferConfig.Origin,
  @Suppress("UNUSED_PARAMETER") initialPath: String?,
) : DialogWrapper(project, title) {
  var path: RemoteFile? = null
    private set

  override fun answer(): Boolean {
    val choice = System.getProperty("server.browser.choice") ?: return false
    val local = SshStandIn.localPath(deployable.credentials, choice)
    if (!Files.exists(local) || (foldersOnly && !Files.isDirectory(local))) return false
    path = RemoteFile.createRemoteFile(choice, false)
    return true
  }
}
