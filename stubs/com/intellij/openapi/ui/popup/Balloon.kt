// Stand-in for the host platform's balloon: a message shown next to a point; the stand-in logs what it
// shows and keeps the last shown one.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.diagnostic.Logger
import com.intellij.ui.awt.RelativePoint

class Balloon(val text: String) {
  enum class Position { below, above, atLeft, atRight }

  var isShown: Boolean = false
    private set

  fun show(target: RelativePoint, position: Position) {
    isShown = true
    lastShown = this
    Logger.getInstance(Balloon::class.java).info("balloon $position $target: $text")
  }

  fun hide() {
    isShown = false
  }

  companion object {
    @JvmStatic
    var lastShown: Balloon? = null
  }
}
