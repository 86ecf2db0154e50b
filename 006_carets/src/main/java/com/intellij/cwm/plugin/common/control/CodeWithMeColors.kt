package com.intellij.cwm.plugin.common.control

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Color
import java.awt.Font
import java.util.concurrent.ConcurrentHashMap

/** Gives each user of a shared session a marker colour of their own, in the order users are first seen. */
object CodeWithMeColors {
  private val palette = listOf(
    Color(0x3574F0), Color(0xE55765), Color(0x5FB865), Color(0xD6AE58),
    Color(0x955AE0), Color(0x2AAEA5), Color(0xE08855), Color(0xC94F9D),
  )
  private val assigned = ConcurrentHashMap<ClientId, Int>()

  @JvmStatic
  fun getMarkerAttributes(user: ClientId): TextAttributes {
    val index = synchronized(assigned) { assigned.getOrPut(user) { assigned.size } }
    val background = palette[index % palette.size]
    // White or black text, whichever reads better on the marker colour.
    val luminance = 0.299 * background.red + 0.587 * background.green + 0.114 * background.blue
    val foreground = if (luminance > 150) Color.BLACK else Color.WHITE
    return TextAttributes(foreground, background, Font.BOLD)
  }
}
