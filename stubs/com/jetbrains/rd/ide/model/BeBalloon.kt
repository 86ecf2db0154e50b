// Stand-in for the protocol model of a balloon the client shows: its content, behaviour and place; the client tells
// when it hides it, the backend asks it to lay it out again.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

class BeBalloon(val primary: BeBehaviorControl, val behavior: BeBalloonBehavior) {
  val context: Property<BePopupPositionContext?> = Property(null)
  val hideWithResult: Signal<Boolean> = Signal()
  val updateLayout: Signal<Unit> = Signal()
}
