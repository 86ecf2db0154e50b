// Stand-in for the Python plug-in's PyCredentialsContribution: what Python can do over one kind of credentials.
package com.jetbrains.python.remote

interface PyCredentialsContribution<T> {
  fun isValid(credentials: T): Boolean
  fun isPackageManagementEnabled(): Boolean
  fun isSpecificCoverageAttach(): Boolean
  fun isSpecificCoveragePatch(): Boolean
  fun isRemoteProcessStartSupported(): Boolean
}
