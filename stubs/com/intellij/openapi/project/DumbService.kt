// Stand-in for the host platform's DumbService: whether indexes are being built; here they never are.
package com.intellij.openapi.project

object DumbService {
  @JvmStatic
  fun isDumb(project: Project): Boolean = false

  /** The service of [project] (one for all here). */
  @JvmStatic
  fun getInstance(project: Project): DumbService = this

  /** Whether [o] may run now: with indexes never being built, always. */
  fun isUsableInCurrentContext(o: Any?): Boolean = true
}
