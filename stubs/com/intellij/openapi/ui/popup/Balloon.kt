// Stand-in for the host platform's balloon: a message shown next to a point. Balloon(text) makes the plain one the
// stand-in shows: it logs what it shows and keeps the last shown one.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.Logger
import com.intellij.ui.awt.RelativePoint
import com.intellij.util.ui.PositionTracker
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import javax.swing.JComponent
import javax.swing.JLayeredPane

interface Balloon : Disposable {
  enum class Position { below, above, atLeft, atRight }

  val text: String get() = ""

  fun show(target: RelativePoint?, preferredPosition: Position?)
  fun show(pane: JLayeredPane?)
  fun showInCenterOf(component: JComponent?)
  fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Position?)
  fun getPreferredSize(): Dimension
  fun setBounds(bounds: Rectangle?)
  fun addListener(listener: JBPopupListener)
  fun hide()
  fun hide(ok: Boolean)
  fun setAnimationEnabled(enabled: Boolean)
  fun wasFadedIn(): Boolean
  fun wasFadedOut(): Boolean
  fun isDisposed(): Boolean
  fun setTitle(title: String?)
  fun revalidate()
  fun revalidate(tracker: PositionTracker<Balloon?>)

  companion object {
    @JvmStatic
    var lastShown: Balloon? = null
  }
}

/** The plain balloon with [text]. */
fun Balloon(text: String): Balloon = TextBalloon(text)

private class TextBalloon(override val text: String) : Balloon {
  private var shown = false
  private var disposed = false
  private val listeners = ArrayList<JBPopupListener>()

  override fun show(target: RelativePoint?, preferredPosition: Balloon.Position?) {
    listeners.forEach { it.beforeShown(LightweightWindowEvent(this)) }
    shown = true
    Balloon.lastShown = this
    Logger.getInstance(Balloon::class.java).info("balloon $preferredPosition $target: $text")
  }

  override fun show(pane: JLayeredPane?) = show(pane?.let { RelativePoint(it, Point(0, 0)) }, Balloon.Position.above)
  override fun showInCenterOf(component: JComponent?) = show(component?.let { RelativePoint(it, Point(it.width / 2, it.height / 2)) }, Balloon.Position.above)
  override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) = show(tracker?.recalculateLocation(this), preferredPosition)
  override fun getPreferredSize(): Dimension = Dimension(0, 0)
  override fun setBounds(bounds: Rectangle?) {}
  override fun addListener(listener: JBPopupListener) {
    listeners += listener
  }
  override fun hide() = hide(false)
  override fun hide(ok: Boolean) {
    if (!shown) return
    shown = false
    listeners.forEach { it.onClosed(LightweightWindowEvent(this, ok)) }
  }
  override fun setAnimationEnabled(enabled: Boolean) {}
  override fun wasFadedIn(): Boolean = shown
  override fun wasFadedOut(): Boolean = !shown
  override fun isDisposed(): Boolean = disposed
  override fun setTitle(title: String?) {}
  override fun revalidate() {}
  override fun revalidate(tracker: PositionTracker<Balloon?>) {}
  override fun dispose() {
    hide()
    disposed = true
  }
}
