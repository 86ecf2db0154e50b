// Stand-in for the host platform's IconManager: activation (icons load from here on) is only recorded.
package com.intellij.ui

object IconManager {
  @Volatile
  var isActivated: Boolean = false
    private set

  @JvmStatic
  fun activate(loader: Any?) {
    isActivated = true
  }
}
