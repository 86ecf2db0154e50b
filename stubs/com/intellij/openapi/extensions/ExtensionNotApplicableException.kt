// Stand-in for the host platform's ExtensionNotApplicableException: thrown by an extension's constructor to opt out.
package com.intellij.openapi.extensions

class ExtensionNotApplicableException private constructor() : RuntimeException(null, null, false, false) {
  companion object {
    @JvmStatic
    fun create(): ExtensionNotApplicableException = ExtensionNotApplicableException()
  }
}
