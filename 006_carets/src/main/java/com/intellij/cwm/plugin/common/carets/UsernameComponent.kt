/*
 * Swing label showing a remote caret's user name, padded by a space on each side, on that user's
 * marker background, with foreground and font taken from the marker only when styling is enabled.
 */
package com.intellij.cwm.plugin.common.carets

import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.util.ui.StartupUiUtil
import java.awt.Graphics
import javax.swing.JLabel
import javax.swing.SwingConstants

private class UsernameComponent(caret: RemoteCaret) : JLabel(caret.userName, SwingConstants.CENTER) {
  init {
    // Gates the foreground and font styling; the background is always applied.
    val styleEnabled = RemoteCaret.shouldApplyStyle()
    text = " " + caret.userName + " "
    val markerAttributes = CodeWithMeColors.getMarkerAttributes(caret.data.user)
    background = markerAttributes.backgroundColor
    if (styleEnabled) {
      if (markerAttributes.foregroundColor != null) {
        foreground = markerAttributes.foregroundColor
      }
      font = StartupUiUtil.getLabelFont().deriveFont(markerAttributes.fontType)
    }
  }

  override fun paintComponent(g: Graphics) {
    // JLabel is not opaque by default, so the background is filled here before the text paints
    // over it.
    g.color = background
    g.fillRect(0, 0, width, height)

    super.paintComponent(g)
  }

}
