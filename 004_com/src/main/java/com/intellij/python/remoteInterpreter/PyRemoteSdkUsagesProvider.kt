/*
 * Reports which remote connection classes the Python SDKs use, so the remote SDK usage framework
 * can see which connection kinds Python depends on.
 */
package com.intellij.python.remoteInterpreter

import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.remote.RemoteSdkAdditionalData
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.plugins.remotesdk.RemoteSdkUsagesProvider
import com.jetbrains.python.PythonLanguage
import com.jetbrains.python.sdk.PythonSdkUtil
import com.jetbrains.python.target.PyTargetAwareAdditionalData

internal class PyRemoteSdkUsagesProvider : RemoteSdkUsagesProvider() {
  override fun getLanguage(): Language? {
    return PythonLanguage.getInstance()
  }

  /**
   * Only a null project yields results: each Python SDK maps to the class of its target
   * configuration or remote connection type, SDKs with neither are skipped, and duplicates are
   * kept, so two SDKs on one connection kind give two entries.
   */
  override fun getRemoteSdkTypes(project: Project?): List<Class<*>> {
    val remoteSdkTypes: List<Class<*>>
    if (project != null) {
      remoteSdkTypes = ContainerUtil.emptyList()
    }
    else {
      remoteSdkTypes = PythonSdkUtil.getAllSdks()
        .mapNotNull { sdk ->
          when (val data = sdk.sdkAdditionalData) {
            is PyTargetAwareAdditionalData -> {
              data.targetEnvironmentConfiguration?.javaClass
            }
            is RemoteSdkAdditionalData<*> -> {
              data.remoteConnectionType.javaClass
            }
            else -> null
          }
        }
    }
    return remoteSdkTypes
  }
}
