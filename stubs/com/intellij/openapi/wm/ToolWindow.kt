// Stand-in for the host platform's ToolWindow: show marks it shown and runs its callback.
package com.intellij.openapi.wm

class ToolWindow(val id: String) {
  @Volatile
  var isVisible: Boolean = false
    private set

  fun show(onShown: Runnable? = null) {
    isVisible = true
    onShown?.run()
  }
}
