/*
 * Builds the add-interpreter panel for a Python SDK reached through Docker Compose credentials. It
 * gives the shared credentials-editor base its panel name, its icon and a Docker Compose
 * credentials editor, and then builds the UI when it is constructed.
 */
package com.intellij.python.docker.compose

import com.intellij.docker.DockerIcons
import com.intellij.docker.remote.DockerComposeCredentialsEditor
import com.intellij.docker.remote.DockerComposeCredentialsType
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.python.docker.DockerComposeCredentialsPythonContribution
import com.intellij.python.docker.PyDockerBundle
import com.intellij.python.remoteInterpreter.add.PyAddSdkUsingCredentialsEditor
import com.intellij.remote.ext.CredentialsLanguageContribution
import javax.swing.Icon

class PyAddDockerComposeSdkPanel(project: Project?, module: Module?, existingSdks: List<Sdk>) :
  PyAddSdkUsingCredentialsEditor(existingSdks, DockerComposeCredentialsType.getInstance()) {

  override val panelName: String
    get() = PyDockerBundle.message("python.add.sdk.panel.name.docker.compose")

  override val icon: Icon = DockerIcons.DockerCompose

  /**
   * The editor is created on first access, which may come from initUI. It is wired to the Python
   * language contribution and to the base class's status panel.
   */
  override val credentialsEditor: DockerComposeCredentialsEditor by lazy {
    DockerComposeCredentialsEditor(project, module, languageContributor, statusPanel)
  }

  /**
   * initUI runs after the icon initializer and the lazy delegate above it. Moving this block above
   * those declarations would let the UI read fields that are not yet set.
   */
  init {
    initUI()
  }

  /**
   * The extension is looked up again on each access, and the !! throws if no
   * DockerComposeCredentialsPythonContribution is registered.
   */
  private val languageContributor: DockerComposeCredentialsPythonContribution
    get() = CredentialsLanguageContribution.EP_NAME.findExtension(DockerComposeCredentialsPythonContribution::class.java)!!
}
