// Stand-in for the remote-SDK plug-in's usage statistics source: the remote SDK kinds in use for a
// language, registered as <com.jetbrains.plugins.remotesdk.remoteSdkUsagesProvider implementation=".."/>.
package com.jetbrains.plugins.remotesdk

import com.intellij.lang.Language
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

abstract class RemoteSdkUsagesProvider {
  abstract fun getLanguage(): Language?
  abstract fun getRemoteSdkTypes(project: Project?): List<Class<*>>

  companion object {
    @JvmField
    val EP_NAME = ExtensionPointName<RemoteSdkUsagesProvider>("com.jetbrains.plugins.remotesdk.remoteSdkUsagesProvider")
  }
}
