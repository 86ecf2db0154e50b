// Stand-in for the host platform's DialogWrapper: a modal dialog. Nobody is at the screen here, so a
// dialog answers through answer() (cancel unless a subclass knows better).
package com.intellij.openapi.ui

import com.intellij.openapi.project.Project

open class DialogWrapper(val project: Project?, var title: String = "") {
  var isOK: Boolean = false
    private set

  protected open fun answer(): Boolean = false

  fun pack() {}

  fun show() {
    isOK = answer()
  }

  fun showAndGet(): Boolean {
    show()
    return isOK
  }
}
