// Stand-in for the framework's UI DSL helpers: sizes in unscaled pixels (no scaling here).
package com.jetbrains.rd.ui.bedsl.util

object BeUtil {
  @JvmStatic
  fun descale(value: Int): Int = value
}
