// Stand-in for the Python plug-in's PyPackageManagerProvider, registered as
// <Pythonid.pythonPackageManagerProvider implementation=".."/>: the first one that takes an SDK serves it.
package com.jetbrains.python.packaging

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.projectRoots.Sdk

interface PyPackageManagerProvider {
  fun tryCreateForSdk(sdk: Sdk): PyPackageManager?

  companion object {
    @JvmField
    val EP_NAME = ExtensionPointName<PyPackageManagerProvider>("Pythonid.pythonPackageManagerProvider")
  }
}
