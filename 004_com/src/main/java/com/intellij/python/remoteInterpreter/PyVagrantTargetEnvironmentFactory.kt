/*
 * Lets Python SDKs run on Vagrant machines by turning an SDK's stored data into an SSH-backed
 * target request, and answers capability questions for each configuration.
 * getPythonTargetInterpreter accepts two kinds of data: target-aware data that carries a
 * VagrantEnvironmentConfiguration, or older remote data that holds Vagrant credentials. Both paths
 * end in produceRemoteCredentials, which collects the credentials through a callback. The target
 * type is one lazily built VagrantTargetType, returned by getTargetType.
 */
package com.intellij.python.remoteInterpreter

import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentType
import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.runInEdt
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.text.StringUtil
import com.intellij.python.remoteInterpreter.target.HelpersAwareSshTargetEnvironmentRequest
import com.intellij.remote.RemoteCredentials
import com.intellij.remote.VagrantBasedCredentialsHolder
import com.intellij.remote.ext.CredentialsCase
import com.jetbrains.plugins.remotesdk.VagrantCredentialsType
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshRemoteEnvironmentRequest
import com.jetbrains.plugins.remotesdk.target.vagrant.VagrantEnvironmentConfiguration
import com.jetbrains.plugins.remotesdk.target.vagrant.VagrantEnvironmentRequest
import com.jetbrains.plugins.remotesdk.target.vagrant.VagrantTargetType
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData
import com.jetbrains.python.run.PythonInterpreterTargetEnvironmentFactory
import com.jetbrains.python.sdk.add.v1.TargetPanelExtension
import com.jetbrains.python.target.PyTargetAwareAdditionalData

class PyVagrantTargetEnvironmentFactory : PythonInterpreterTargetEnvironmentFactory {
  override fun getTargetType(): TargetEnvironmentType<*> {
    return getVagrantTargetType()
  }

  override fun getDefaultSdkName(project: Project?, data: PyTargetAwareAdditionalData, version: String?): String? {
    val configuration = data.targetEnvironmentConfiguration
    if (configuration is VagrantEnvironmentConfiguration) {
      // Shortens the folder for display: with home /home/u, the folder /home/u/box becomes ~/box,
      // which is used below only if it is strictly shorter than the raw folder.
      val location = FileUtil.getLocationRelativeToUserHome(configuration.vagrantFolder)
      // The second message argument is 0 when a machine name is set and 1 otherwise. A null folder
      // counts as length 0, so the null folder itself is passed.
      return "Remote ${version ?: "unknown interpreter"}" +
             " ${IdeBundle.message(
               "vagrant.vm.1.choice.0.0.1.at.2.3",
               configuration.machineName,
               if (StringUtil.isNotEmpty(configuration.machineName)) 0 else 1,
               if (location.length < configuration.vagrantFolder?.length ?: 0) location else configuration.vagrantFolder,
               data.interpreterPath
             )}"
    }
    // This factory gives no name to configurations that are not Vagrant.
    return null
  }

  override fun getPanelExtension(project: Project, configuration: TargetEnvironmentConfiguration): TargetPanelExtension? = null

  override fun isFor(configuration: TargetEnvironmentConfiguration): Boolean = configuration is VagrantEnvironmentConfiguration

  override fun getPythonTargetInterpreter(sdk: Sdk, project: Project): HelpersAwareSshTargetEnvironmentRequest? {
    // Two kinds of additional data are handled, and any other kind yields null.
    val myHelpersAwareTargetRequest = when (val data = sdk.sdkModificator.sdkAdditionalData) {
      is PyTargetAwareAdditionalData -> {
        val refinedConfiguration = data.targetEnvironmentConfiguration
        (refinedConfiguration?.createEnvironmentRequest(project) as? VagrantEnvironmentRequest)?.let {
          // Only a request that really is a VagrantEnvironmentRequest is wrapped. A missing
          // configuration or any other request type gives null.
          HelpersAwareSshTargetEnvironmentRequest(it, buildRemoteSdkCredentials(it.configuration), data)
        }
      }
      is PyRemoteSdkAdditionalData -> {
        var vagrantResolvedRequest: VagrantEnvironmentRequest? = null
        // The case body runs only when the stored credentials are of Vagrant type. Otherwise
        // vagrantResolvedRequest stays null and this branch returns null.
        data.connectionCredentials().switchType(CredentialsCase.create(VagrantCredentialsType.getInstance()) {
          val config = VagrantEnvironmentConfiguration().apply {
            vagrantFolder = it.vagrantFolder
            machineName = it.machineName
          }
          vagrantResolvedRequest = VagrantEnvironmentRequest(
            config,
            SshRemoteEnvironmentRequest(project, config, config.guestMachinePlatform)
          )
        })
        vagrantResolvedRequest?.let {
          HelpersAwareSshTargetEnvironmentRequest(it, produceRemoteCredentials(data), data)
        }
      }
      else -> null
    }

    // Commits the modificator in a write action on the EDT whether or not a request was built, so
    // the commit can happen after this method has returned.
    runInEdt {
      ApplicationManager.getApplication().runWriteAction { sdk.sdkModificator.commitChanges() }
    }

    return myHelpersAwareTargetRequest
  }

  override fun isMutable(configuration: TargetEnvironmentConfiguration): Boolean? {
    // Returns null rather than false for other types, which leaves the answer open.
    if (configuration.typeId == "vagrant") return true
    return null
  }

  private fun buildRemoteSdkCredentials(configuration: VagrantEnvironmentConfiguration): RemoteCredentials {
    // Throws IllegalStateException when no folder is set.
    val vagrantFolder = configuration.vagrantFolder ?: error("Vagrant folder must be specified")
    val credentials = VagrantBasedCredentialsHolder(vagrantFolder, configuration.machineName)
    // This throwaway data has an empty interpreter path and only carries the credentials, so the
    // shared producer can resolve them.
    val remoteSdkAdditionalData = PyRemoteSdkAdditionalData("")
    remoteSdkAdditionalData.setCredentials(VagrantCredentialsType.getInstance().credentialsKey, credentials)
    return produceRemoteCredentials(remoteSdkAdditionalData)
  }

  private fun produceRemoteCredentials(remoteSdkAdditionalData: PyRemoteSdkAdditionalData): RemoteCredentials {
    var credentials: RemoteCredentials? = null
    // Relies on the consumer being called before produceRemoteCredentials returns. A late or
    // missing call leaves credentials null, and the check below then throws.
    remoteSdkAdditionalData.produceRemoteCredentials(null, true) { credentials = it }
    if (credentials == null) error("SSH credentials cannot be obtained")
    return credentials!!
  }

  override fun packageManagementSupported(evConfiguration: TargetEnvironmentConfiguration): Boolean? {
    // Gives false for Vagrant configurations and null for all others.
    return if (evConfiguration is VagrantEnvironmentConfiguration) false else null
  }
}

internal fun getVagrantTargetType() = vagrantTargetType

/**
 * JvmName keeps the generated getter from clashing with the JVM name of getVagrantTargetType.
 */
@get:JvmName("lazyVagrantTargetType")
private val vagrantTargetType by lazy { VagrantTargetType() }
