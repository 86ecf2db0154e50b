/*
 * Adds SSH-specific options to a Python target interpreter dialog: a run-as-sudo checkbox, a
 * read-only sync-folders field edited through a dialog, and an automatic-upload checkbox. The
 * folder mappings and the upload flag are written straight into targetConfiguration by the
 * listener and the bindings. Only the sudo choice is copied later, in applyToAdditionalData.
 * Without SSH UI data on the target, a warning is logged and no rows are added.
 */
package com.intellij.python.remoteInterpreter.add.target

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle
import com.intellij.python.remoteInterpreter.add.DeploymentPathMappings
import com.intellij.python.remoteInterpreter.add.wizard.ui.SyncFoldersDialog
import com.intellij.remote.RemoteCredentials
import com.intellij.ui.components.CheckBox
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.util.PathMappingSettings
import com.jetbrains.plugins.remotesdk.target.webDeployment.WebDeploymentTargetEnvironmentConfiguration
import com.jetbrains.plugins.remotesdk.ui.RemoteMappingsUIUtil
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping
import com.jetbrains.python.sdk.add.v1.TargetPanelExtension
import com.jetbrains.python.target.PyTargetAwareAdditionalData
import javax.swing.JCheckBox

/**
 * This class enables control panels for the SSH interpreter, by:
 *  1. Creating checkbox settings specific to interpreters on remote targets.
 *  2. Storing the custom settings from the configuration panel into the interpreter data.
 */
class PySshTargetPanelExtension(
  private val project: Project,
  private val targetConfiguration: WebDeploymentTargetEnvironmentConfiguration,
) : TargetPanelExtension {
  /**
   * Created once per extension and never bound, so applyToAdditionalData reads its selection
   * directly. If the panel was never extended, the checkbox keeps its initial state.
   */
  private val runAsRootViaSudoCheckBox: JCheckBox = CheckBox(PythonRemoteInterpreterBundle.message("ssh.interpreter.wizard.run.as.sudo.checkbox"))

  override fun extendDialogPanelWithOptionalFields(panel: Panel) {
    // These credentials are captured once and reused by every SyncFoldersDialog opened from this
    // panel.
    val remoteCredentials: RemoteCredentials = targetConfiguration.sshUiData?.copyToCredentials() ?: run {
      LOG.warn("Failed to obtain SSH connection credentials for $targetConfiguration")
      return
    }
    // Each call replaces any existing mappings with the project's defaults before the field shows
    // them.
    targetConfiguration.deploymentPathMappings = DeploymentPathMappings.createDefaultDeploymentPathMappings(project)
    panel.row {
      cell(runAsRootViaSudoCheckBox)
    }
    panel.row(PythonRemoteInterpreterBundle.message("ssh.connection.wizard.sync.folders.label.text")) {
      cell(TextFieldWithBrowseButton())
        .applyToComponent {
          text = updatePathMappingsTextField(project, targetConfiguration.deploymentPathMappings)
          // Read-only, so mappings change only through the dialog or a binding reset.
          isEditable = false

          addActionListener {
            val dialog = SyncFoldersDialog(project, remoteCredentials, targetConfiguration.deploymentPathMappings)
            dialog.pack()
            // Cancelling the dialog leaves both the mappings and the displayed text unchanged.
            if (dialog.showAndGet()) {
              val newDeploymentPathMappings = dialog.deploymentPathMappings
              targetConfiguration.deploymentPathMappings = newDeploymentPathMappings
              text = updatePathMappingsTextField(project, newDeploymentPathMappings)
            }
          }
        }.bind({ targetConfiguration.deploymentPathMappings },
               { tf, list ->
                 tf.text = updatePathMappingsTextField(project, list)
                 // On reset, the field text and the configuration both take the bound list,
                 // keeping the summary and the data in step.
                 targetConfiguration.deploymentPathMappings = list
               },
               targetConfiguration::deploymentPathMappings.toMutableProperty())
        .align(AlignX.FILL)
    }
    panel.row {
      checkBox(PythonRemoteInterpreterBundle.message("ssh.connection.wizard.automatically.upload.project.files.checkbox.text"))
        .bindSelected(targetConfiguration::automaticUpload)
    }
  }

  /**
   * Nothing to copy here, because the listener and bindings above already write into
   * targetConfiguration.
   */
  override fun applyToTargetConfiguration() {
  }

  override fun applyToAdditionalData(pyTargetAwareAdditionalData: PyTargetAwareAdditionalData) {
    // Only the sudo flag goes into the interpreter's additional data.
    pyTargetAwareAdditionalData.setRunAsRootViaSudo(runAsRootViaSudoCheckBox.isSelected)
  }

  companion object {
    private val LOG = Logger.getInstance(PySshTargetPanelExtension::class.java)

    private fun updatePathMappingsTextField(project: Project, deploymentPathMapping: List<DeploymentPathMapping>): String {
      val pathMappings = deploymentPathMapping.map { it.toPathMapping() }
      val presentation = RemoteMappingsUIUtil.getPresentation(project, pathMappings)

      // A null or empty presentation, for example from an empty mapping list, shows the localized
      // empty-mapping message instead.
      return if (presentation.isNullOrEmpty()) PythonRemoteInterpreterBundle.message("ssh.connection.wizard.empty.path.mapping") else presentation
    }

    /**
     * The local path maps to the local side and the deploy path to the remote side.
     */
    private fun DeploymentPathMapping.toPathMapping() = PathMappingSettings.PathMapping(localPath, deployPath)
  }
}
