/*
 * Creates a Docker package manager only for SDKs whose remote data uses the Docker credentials
 * type. For any other SDK, including one without remote data, it returns null.
 */
package com.intellij.python.docker.packaging

import com.intellij.docker.remote.DockerCredentialsType
import com.intellij.openapi.projectRoots.Sdk
import com.jetbrains.python.packaging.PyPackageManager
import com.jetbrains.python.packaging.PyPackageManagerProvider
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase

internal class PyDockerPackageManagerProvider : PyPackageManagerProvider {
  override fun tryCreateForSdk(sdk: Sdk): PyPackageManager? {
    val data = sdk.sdkAdditionalData as? PyRemoteSdkAdditionalDataBase
    if (data == null || data.remoteConnectionType != DockerCredentialsType.getInstance()) {
      return null
    }
    return PyDockerPackageManager(sdk)
  }
}
