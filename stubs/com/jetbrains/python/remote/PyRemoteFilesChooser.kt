// Stand-in for the Python plug-in's PyRemoteFilesChooser, registered as <Pythonid.remoteFilesChooser implementation=".."/>.
package com.jetbrains.python.remote

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

interface PyRemoteFilesChooser {
  fun chooseRemoteFiles(project: Project, data: PyRemoteSdkAdditionalDataBase, foldersOnly: Boolean): Array<String>

  companion object {
    @JvmField
    val EP_NAME = ExtensionPointName<PyRemoteFilesChooser>("Pythonid.remoteFilesChooser")
  }
}
