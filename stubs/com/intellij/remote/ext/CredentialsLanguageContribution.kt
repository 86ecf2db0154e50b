// Stand-in for the host platform's CredentialsLanguageContribution: what a language adds to one
// kind of credentials, registered as <remote.credentialsLanguageContribution implementation=".."/>.
package com.intellij.remote.ext

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.remote.CredentialsType

abstract class CredentialsLanguageContribution<T> {
  abstract fun getType(): CredentialsType<*>
  abstract fun getLanguageContributionClass(): Class<T>
  abstract fun getLanguageContribution(): T

  companion object {
    @JvmField
    val EP_NAME = ExtensionPointName<CredentialsLanguageContribution<*>>("com.intellij.remote.credentialsLanguageContribution")
  }
}
