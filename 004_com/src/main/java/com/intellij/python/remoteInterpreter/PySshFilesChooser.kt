/*
 * Lets the user pick a remote path for a remote Python SDK by opening a server browser built from
 * that SDK's credentials.
 */
package com.intellij.python.remoteInterpreter

import com.intellij.openapi.project.Project
import com.intellij.util.ArrayUtilRt
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig
import com.jetbrains.plugins.webDeployment.ui.ServerBrowserDialog
import com.jetbrains.python.remote.PyRemoteFilesChooser
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase

internal class PySshFilesChooser : PyRemoteFilesChooser {
  /**
   * After show() returns, gives a one-element array holding the chosen path, or an empty array
   * when the dialog was not confirmed or no path was selected; foldersOnly goes straight to the
   * dialog.
   */
  override fun chooseRemoteFiles(project: Project, data: PyRemoteSdkAdditionalDataBase, foldersOnly: Boolean): Array<String> {
    val deployable = RemoteSdkUtil.createDeployable(data.getRemoteCredentials(project, false))
    val title = PythonRemoteInterpreterBundle.message("python.ssh.files.chooser.dialog.title.choose.remote.path")
    val dialog = ServerBrowserDialog(project, deployable, title, foldersOnly, FileTransferConfig.Origin.Default, null)
    dialog.show()
    if (dialog.isOK) {
      val path = dialog.path
      if (path != null) {
        return arrayOf(path.path)
      }
    }
    return ArrayUtilRt.EMPTY_STRING_ARRAY
  }
}
