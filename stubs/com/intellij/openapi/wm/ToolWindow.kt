// Stand-in for the host platform's tool window: its stripe title, icon, tabs, and a disposable that ends with it.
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

  fun setIcon(icon: Icon) {
    this.icon = icon
  }
}
