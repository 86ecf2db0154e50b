// Stand-in for the Python plug-in's PyPackageManager: the packages of one SDK.
package com.jetbrains.python.packaging

import com.intellij.openapi.projectRoots.Sdk

abstract class PyPackageManager(val sdk: Sdk) {
  /** The installed packages, one "name version" a line as the packaging helper lists them. */
  abstract fun refreshAndGetPackages(alwaysRefresh: Boolean): List<String>
}
