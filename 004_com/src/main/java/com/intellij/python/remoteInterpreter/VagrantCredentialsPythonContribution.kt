/*
 * Registers Vagrant credentials as a Python credentials contribution and states which Python
 * remote features work over them.
 */
package com.intellij.python.remoteInterpreter

import com.intellij.remote.CredentialsType
import com.intellij.remote.VagrantBasedCredentialsHolder
import com.intellij.remote.ext.CredentialsLanguageContribution
import com.jetbrains.plugins.remotesdk.VagrantCredentialsLanguageContributor
import com.jetbrains.plugins.remotesdk.VagrantCredentialsType
import com.jetbrains.python.remote.PyCredentialsContribution

class VagrantCredentialsPythonContribution :
  CredentialsLanguageContribution<PyCredentialsContribution<*>>(), PyCredentialsContribution<VagrantBasedCredentialsHolder>,
  VagrantCredentialsLanguageContributor {

  override fun getType(): CredentialsType<*> {
    return VagrantCredentialsType.getInstance()
  }

  override fun getLanguageContributionClass(): Class<PyCredentialsContribution<*>> {
    return PyCredentialsContribution::class.java
  }

  /**
   * The class is its own Python-specific contribution, so it returns itself.
   */
  override fun getLanguageContribution(): PyCredentialsContribution<*> {
    return this
  }

  /**
   * Credentials are valid only when the Vagrant folder is not blank, so an empty or
   * whitespace-only folder is rejected.
   */
  override fun isValid(credentials: VagrantBasedCredentialsHolder): Boolean {
    val vagrantFolder = credentials.getVagrantFolder()
    return !vagrantFolder.isBlank()
  }

  /**
   * These are fixed flags: package management and remote process start are enabled, while coverage
   * attach and coverage patch are not specific.
   */
  override fun isPackageManagementEnabled(): Boolean = true

  override fun isSpecificCoverageAttach(): Boolean = false

  override fun isSpecificCoveragePatch(): Boolean = false

  override fun isRemoteProcessStartSupported(): Boolean = true
}
