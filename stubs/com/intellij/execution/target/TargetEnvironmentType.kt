// Stand-in for the host platform's TargetEnvironmentType: a kind of run target, registered as
// <executionTargetType implementation=".."/>.
package com.intellij.execution.target

import com.intellij.openapi.extensions.ExtensionPointName

abstract class TargetEnvironmentType<C : TargetEnvironmentConfiguration>(val id: String) {
  abstract val displayName: String

  override fun toString(): String = "$displayName target type ($id)"

  companion object {
    @JvmField
    val EXTENSION_NAME = ExtensionPointName<TargetEnvironmentType<*>>("com.intellij.executionTargetType")
  }
}
