// Stand-in for the host platform's DumbService: whether indexes are being built; here they never are.
package com.intellij.openapi.project

object DumbService {
  @JvmStatic
  fun isDumb(project: Project): Boolean = false
}
