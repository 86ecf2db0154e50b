package com.intellij.python.remoteInterpreter.add

import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.projectRoots.impl.ProjectJdkImpl
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData

/**
 * A new SDK for a remote interpreter, named "Remote Python (<connection>)" and unique among [existingSdks].
 */
internal fun createAndInitRemoteSdk(@Suppress("UNUSED_PARAMETER") project: Project?, sdkData: PyRemoteSdkAdditionalData, existingSdks: List<Sdk>): Sdk {
  val names = existingSdks.map { it.name }.toSet()
  val name = UniqueNameGenerator.generateUniqueName("", "Remote Python (${sdkData.connectionCredentials().credentials})", "", " (", ")") { it !in names }
  return ProjectJdkImpl(name, sdkData.interpreterPath, null, sdkData)
}
