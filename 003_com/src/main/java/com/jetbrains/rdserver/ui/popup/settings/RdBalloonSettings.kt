package com.jetbrains.rdserver.ui.popup.settings

import com.jetbrains.rd.ide.model.BeBalloonBehavior
import javax.swing.JComponent

/** What a balloon for a client shows ([content]) and how it behaves there. */
class RdBalloonSettings(
  val content: JComponent,
  title: String? = null,
  val hideOnClickOutside: Boolean = true,
  val fadeoutTime: Long = 0,
) {
  var title: String? = title
    private set

  fun setTitle(title: String?) {
    this.title = title
  }

  fun toBeModel(): BeBalloonBehavior = BeBalloonBehavior(title, hideOnClickOutside, fadeoutTime)
}
