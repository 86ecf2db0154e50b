// Stand-in for the host platform's Project: an open project on a folder, holding project services.
package com.intellij.openapi.project

import com.intellij.openapi.components.ComponentManager

interface Project : ComponentManager {
  fun getName(): String
  fun getBasePath(): String?
  val isDisposed: Boolean
}
