// Stand-in for the framework's UI DSL helpers: sizes in unscaled pixels (no scaling here).
package com.jetbrains.rd.ui.bedsl.util

object BeUtil {
  @JvmStatic
  fun descale(value: Int): Int = value

  /** The client's side for a balloon's preferred position. */
  @JvmStatic
  fun toBePosition(position: com.intellij.openapi.ui.popup.Balloon.Position?): com.jetbrains.rd.ide.model.BePopupPosition? = when (position) {
    com.intellij.openapi.ui.popup.Balloon.Position.below -> com.jetbrains.rd.ide.model.BePopupPosition.Below
    com.intellij.openapi.ui.popup.Balloon.Position.above -> com.jetbrains.rd.ide.model.BePopupPosition.Above
    com.intellij.openapi.ui.popup.Balloon.Position.atLeft -> com.jetbrains.rd.ide.model.BePopupPosition.Left
    com.intellij.openapi.ui.popup.Balloon.Position.atRight -> com.jetbrains.rd.ide.model.BePopupPosition.Right
    null -> null
  }
}
