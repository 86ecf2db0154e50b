package com.intellij.python.remoteInterpreter

import com.intellij.openapi.projectRoots.Sdk

/**
 * The SSH synchronizer for Vagrant boxes; a box shares the project at /vagrant.
 */
class PyVagrantProjectSynchronizer(sdk: Sdk) : PySshProjectSynchronizer(sdk) {
  override fun getDefaultRemotePath(): String = "/vagrant"
}
