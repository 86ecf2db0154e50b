// Stand-in for the host platform's UIUtil: Swing helpers; getFontWithFallback gives the font the JDK composes
// with its fallback fonts.
package com.intellij.util.ui

import com.intellij.util.containers.JBTreeTraverser
import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Font
import javax.swing.SwingUtilities

object UIUtil {
  /** Where the mnemonic marker (&, or _ before a letter) sits in [text], -1 when there is none. */
  @JvmStatic
  fun getDisplayMnemonicIndex(text: String): Int = text.indexOf('&').takeIf { it >= 0 && it < text.length - 1 } ?: -1

  /** [text] without its mnemonic marker. */
  @JvmStatic
  fun removeMnemonic(text: String): String = getDisplayMnemonicIndex(text).let { if (it < 0) text else text.removeRange(it, it + 1) }

  @JvmStatic
  fun uiTraverser(root: Component): JBTreeTraverser<Component> =
    JBTreeTraverser(root) { (it as? Container)?.components?.toList() ?: emptyList() }

  @JvmStatic
  fun layoutRecursively(component: Component) {
    if (component is Container) {
      component.doLayout()
      component.components.forEach { layoutRecursively(it) }
    }
  }

  @JvmStatic
  fun toAlpha(color: Color, alpha: Int): Color = Color(color.red, color.green, color.blue, alpha.coerceIn(0, 255))

  @JvmStatic
  fun invokeLaterIfNeeded(runnable: Runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeLater(runnable)
  }

  @JvmStatic
  fun getFontWithFallback(font: Font): Font =
    javax.swing.text.StyleContext.getDefaultStyleContext().getFont(font.family, font.style, font.size).deriveFont(font.size2D)

  @JvmStatic
  fun getLabelDisabledForeground(): Color = javax.swing.UIManager.getColor("Label.disabledForeground") ?: Color.GRAY

  @JvmStatic
  fun getCssFontDeclaration(font: Font, fgColor: Color?, linkColor: Color?, liImg: String?): String {
    fun hex(c: Color) = "#%02x%02x%02x".format(c.red, c.green, c.blue)
    val color = fgColor?.let { " color: ${hex(it)};" } ?: ""
    val link = linkColor?.let { "a { color: ${hex(it)}; }" } ?: ""
    return "<style>body { font-family: ${font.family}; font-size: ${font.size}pt;$color } $link</style>"
  }
}
