package com.intellij.python.docker

import com.intellij.docker.remote.DockerComposeCredentialsHolder
import com.intellij.docker.remote.DockerComposeCredentialsType
import com.intellij.remote.CredentialsType
import com.intellij.remote.ext.CredentialsLanguageContribution
import com.jetbrains.python.remote.PyCredentialsContribution

/**
 * What Python adds to Docker Compose credentials; like the Vagrant one, it is its own Python contribution.
 */
class DockerComposeCredentialsPythonContribution :
  CredentialsLanguageContribution<PyCredentialsContribution<*>>(), PyCredentialsContribution<DockerComposeCredentialsHolder> {

  override fun getType(): CredentialsType<*> = DockerComposeCredentialsType.getInstance()

  override fun getLanguageContributionClass(): Class<PyCredentialsContribution<*>> = PyCredentialsContribution::class.java

  override fun getLanguageContribution(): PyCredentialsContribution<*> = this

  /** A service and at least one compose file are needed. */
  override fun isValid(credentials: DockerComposeCredentialsHolder): Boolean =
    credentials.composeServiceName.isNotBlank() && credentials.composeFilePaths.isNotEmpty()

  override fun isPackageManagementEnabled(): Boolean = true

  override fun isSpecificCoverageAttach(): Boolean = false

  override fun isSpecificCoveragePatch(): Boolean = false

  override fun isRemoteProcessStartSupported(): Boolean = true
}
