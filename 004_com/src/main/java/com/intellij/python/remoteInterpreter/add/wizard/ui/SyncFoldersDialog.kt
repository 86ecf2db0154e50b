package com.intellij.python.remoteInterpreter.add.wizard.ui

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle
import com.intellij.remote.RemoteCredentials
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping

/**
 * Edits the folders synchronised with the server; until it is confirmed, the mappings are the ones given.
 */
class SyncFoldersDialog(project: Project, val remoteCredentials: RemoteCredentials, mappings: List<DeploymentPathMapping>) :
  DialogWrapper(project, PythonRemoteInterpreterBundle.message("ssh.connection.wizard.sync.folders.label.text")) {
  var deploymentPathMappings: List<DeploymentPathMapping> = mappings
}
