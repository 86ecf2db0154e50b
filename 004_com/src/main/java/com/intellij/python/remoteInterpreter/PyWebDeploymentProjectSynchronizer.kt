package com.intellij.python.remoteInterpreter

import com.intellij.openapi.projectRoots.Sdk
import com.intellij.remote.WebDeploymentCredentialsHolder
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase

/**
 * The SSH synchronizer for SDKs that go through a deployment server; it exists only while that server does.
 */
class PyWebDeploymentProjectSynchronizer private constructor(sdk: Sdk) : PySshProjectSynchronizer(sdk) {
  companion object {
    @JvmStatic
    fun newInstance(sdk: Sdk): PyWebDeploymentProjectSynchronizer? {
      val holder = (sdk.sdkAdditionalData as? PyRemoteSdkAdditionalDataBase)?.connectionCredentials()?.credentials as? WebDeploymentCredentialsHolder
                   ?: return null
      GroupedServersConfigManager.getInstance(null).findServerById(holder.webServerConfigId) ?: return null
      return PyWebDeploymentProjectSynchronizer(sdk)
    }
  }
}
