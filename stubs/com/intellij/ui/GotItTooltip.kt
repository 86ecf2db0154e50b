// Stand-in for the host platform's one-time hint: shown once per id (counted in the application's settings).
package com.intellij.ui

import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.Disposable
import com.intellij.openapi.ui.popup.Balloon
import java.awt.Component
import java.awt.Point
import javax.swing.Icon
import javax.swing.JComponent

class GotItTooltip(private val id: String, private val text: String, parentDisposable: Disposable?) {
  private var maxCount = 1
  private var header: String? = null

  fun withLink(text: String, action: () -> Unit): GotItTooltip = this
  fun withIcon(icon: Icon): GotItTooltip = this
  fun withShowCount(count: Int): GotItTooltip = also { maxCount = count }
  fun withHeader(header: String): GotItTooltip = also { this.header = header }

  fun show(component: JComponent, pointProvider: (Component, Balloon) -> Point) {
    val key = "got.it.tooltip.$id"
    val count = PropertiesComponent.getInstance().getValue(key)?.toIntOrNull() ?: 0
    if (count >= maxCount) return
    PropertiesComponent.getInstance().setValue(key, (count + 1).toString())
    pointProvider(component, Balloon(text))
  }

  companion object {
    @JvmField
    val RIGHT_MIDDLE: (Component, Balloon) -> Point = { component, _ -> Point(component.width, component.height / 2) }
  }
}
