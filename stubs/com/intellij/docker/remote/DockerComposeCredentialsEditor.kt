// Stand-in for the Docker plug-in's Compose credentials form: server, compose files (separated by ';')
// and service fields (each named after what it holds).
package com.intellij.docker.remote

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.remote.ext.CredentialsEditor
import com.intellij.remote.ext.CredentialsLanguageContribution
import com.intellij.webcore.packaging.PackagesNotificationPanel
import java.awt.GridLayout
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTextField

class DockerComposeCredentialsEditor(
  private val project: Project?,
  @Suppress("unused") private val module: Module?,
  private val languageContribution: CredentialsLanguageContribution<*>,
  private val statusPanel: PackagesNotificationPanel,
) : CredentialsEditor<DockerComposeCredentialsHolder> {
  private val server = JTextField("Docker").apply { name = "server" }
  private val configurationFiles = JTextField(project?.getBasePath()?.let { "$it/docker-compose.yml" } ?: "").apply { name = "configurationFiles" }
  private val service = JTextField().apply { name = "service" }

  override val mainPanel: JPanel = JPanel(GridLayout(0, 2)).apply {
    add(JLabel("Server:")); add(server)
    add(JLabel("Configuration files:")); add(configurationFiles)
    add(JLabel("Service:")); add(service)
  }

  override fun validate(): String? {
    val problem = when {
      server.text.isBlank() -> "Select a Docker server"
      configurationFiles.text.isBlank() -> "Specify the Docker Compose configuration files"
      service.text.isBlank() -> "Select a service"
      else -> null
    }
    if (problem != null) statusPanel.showError(problem) else statusPanel.showSuccess("${languageContribution.getType()} credentials are valid")
    return problem
  }

  override fun saveCredentials(credentials: DockerComposeCredentialsHolder) {
    credentials.accountName = server.text.trim()
    credentials.composeFilePaths = configurationFiles.text.split(';').map { it.trim() }.filter { it.isNotEmpty() }
    credentials.composeServiceName = service.text.trim()
  }
}
