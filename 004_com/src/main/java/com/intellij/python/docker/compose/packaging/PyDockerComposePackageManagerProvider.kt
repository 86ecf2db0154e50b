/*
 * Creates a Docker Compose package manager only for SDKs whose remote data uses the Docker Compose
 * credentials type. Any other SDK, including one without remote data, gets null.
 */
package com.intellij.python.docker.compose.packaging

import com.intellij.docker.remote.DockerComposeCredentialsType
import com.intellij.openapi.projectRoots.Sdk
import com.jetbrains.python.packaging.PyPackageManager
import com.jetbrains.python.packaging.PyPackageManagerProvider
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase

class PyDockerComposePackageManagerProvider : PyPackageManagerProvider {
  override fun tryCreateForSdk(sdk: Sdk): PyPackageManager? {
    // The safe cast makes a non-remote SDK compare null with the credentials type, which is false.
    if ((sdk.sdkAdditionalData as? PyRemoteSdkAdditionalDataBase)?.remoteConnectionType == DockerComposeCredentialsType.getInstance()) {
      return PyDockerComposePackageManager(sdk)
    }
    return null
  }
}
