// Stand-in for the host platform's FrontendApplicationInfo: the application's front-end kind, kept in its user data.
package com.intellij.frontend

import com.intellij.openapi.util.Key

object FrontendApplicationInfo {
  private val frontendTypeKey = Key.create<FrontendType>("frontend.type")

  @JvmStatic
  fun getFrontendTypeDataKey(): Key<FrontendType> = frontendTypeKey
}
