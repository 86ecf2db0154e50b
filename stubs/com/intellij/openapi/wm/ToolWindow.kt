// Stand-in for the host platform's ToolWindow: shown or hidden; show runs its callback once shown.
package com.intellij.openapi.wm

class ToolWindow(val id: String) {
  @Volatile
  var isVisible: Boolean = false
    private set

  fun show(onShown: Runnable? = null) {
    isVisible = true
    onShown?.run()
  }

  fun hide() {
    isVisible = false
  }
}
