// Stand-in for the host platform's FontFamilyService: a font of a family in a style and size (sub-families are
// not told apart by the JDK's fonts).
package com.intellij.openapi.editor.impl

import java.awt.Font

object FontFamilyService {
  @JvmStatic
  fun getFont(family: String, regularSubFamily: String?, boldSubFamily: String?, style: Int, size: Float): Font =
    Font(family, style, 1).deriveFont(size)
}
