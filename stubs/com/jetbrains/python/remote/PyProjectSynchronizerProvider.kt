// Stand-in for the Python plug-in's PyProjectSynchronizerProvider, registered as
// <Pythonid.projectSynchronizerProvider implementation=".."/>.
package com.jetbrains.python.remote

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.remote.CredentialsType

interface PyProjectSynchronizerProvider {
  fun getSynchronizer(credsType: CredentialsType<*>, sdk: Sdk): PyProjectSynchronizer?

  companion object {
    @JvmField
    val EP_NAME = ExtensionPointName<PyProjectSynchronizerProvider>("Pythonid.projectSynchronizerProvider")
  }
}
