// Stand-in for the host platform's ToolWindow: its stripe title, icon, tabs, a disposable that ends
// with it; show marks it shown and runs its callback.
package com.intellij.openapi.wm

import com.intellij.openapi.Disposable
import com.intellij.ui.content.ContentManager
import javax.swing.Icon

class ToolWindow(val id: String) {
  var stripeTitle: String = id
  var icon: Icon? = null
    private set
  val disposable: Disposable = Disposable {}
  val contentManager: ContentManager = ContentManager()

  @Volatile
  var isVisible: Boolean = false
    private set

  fun setIcon(icon: Icon) {
    this.icon = icon
  }

  fun show(onShown: Runnable? = null) {
    isVisible = true
    onShown?.run()
  }
}
