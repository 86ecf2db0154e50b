/*
 * Works out which parts of a drawing surface are covered by two kinds of controls and paints those
 * regions as translucent overlays. A control counts as "Be" if it carries a certain client
 * property or is a BeControlsAccessibleJPanel, and as "Lux" if it is a LuxFrontendPanel. Callers
 * feed components one at a time to handleComponent, together with their parent chain, and call
 * paint afterwards. Those calls build two Area shapes and an outline path in drawComponent
 * coordinates, and paint fills and strokes them. Trees, tables and lists are handled by rendering
 * their cells and looking for controls inside the renderers.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

internal class AreaPainter(
  private val drawComponent: Component,
  private val g: Graphics2D,
) {
  /**
   * Visible bounds of Be controls, minus any Lux or plain children that are carved out of them, in
   * drawComponent coordinates.
   */
  private val beControlShape = Area()
  private val luxControlShape = Area()
  /**
   * Outlines of Lux controls whose nearest marked ancestor is a Be control; paint strokes it with
   * an opaque Be color so the carved-out hole stays visible.
   */
  private val beControlLine = GeneralPath()

  fun getDrawComponent(): Component {
    return this.drawComponent
  }

  fun getG(): Graphics2D {
    return this.g
  }

  /**
   * The first element of parents is skipped, and closeParent is the nearest remaining element that
   * is a Lux or Be control, or null if there is none, in which case both parent checks are false.
   */
  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    val sub = parents.skip(1)
    val closeParent = sub.find { isLuxControl(it) || isBeControl(it) }

    val isBeControl = isBeControl(component)
    val isLuxControl = isLuxControl(component)

    val isCloseParentBeControl = isBeControl(closeParent)
    val isCloseParentLuxControl = isLuxControl(closeParent)

    // A control nested in a control of the same kind adds nothing, because the outer control's
    // bounds already cover it.
    if (isBeControl && isCloseParentBeControl) return
    if (isLuxControl && isCloseParentLuxControl) return

    if (isBeControl) {
      val bounds = visibleBounds(component, this.drawComponent)
      this.beControlShape.add(Area(bounds))

      // A Be control inside a Lux control is removed from the Lux shape so the two fills do not
      // overlap.
      if (isCloseParentLuxControl) {
        this.luxControlShape.subtract(Area(bounds))
      }
      return
    }

    if (isLuxControl) {
      val bounds = visibleBounds(component, this.drawComponent)
      this.luxControlShape.add(Area(bounds))

      if (isCloseParentBeControl) {
        this.beControlLine.append(bounds, false)
        this.beControlShape.subtract(Area(bounds))
      }
      return
    }

    // An unmarked component inside a Lux control is cut out of both shapes.
    if (isCloseParentLuxControl) {
      val bounds = visibleBounds(component, this.drawComponent)
      this.luxControlShape.subtract(Area(bounds))
      this.beControlShape.subtract(Area(bounds))
      return
    }

    // Only components with no marked ancestor get their cell renderers scanned.
    if (!isCloseParentBeControl) {
      handleRenderersIfNeeded(component)
    }
  }

  /**
   * Reads a boolean registry flag. When it is false, only the first tree or list row, or the cells
   * of the first table row, are examined before returning. Cells are rendered unselected and
   * unfocused, and tree rows are treated as collapsed leaves. Each renderer gets its row or cell
   * rectangle as bounds so that handleRenderer can map its children to positions inside the
   * component.
   */
  fun handleRenderersIfNeeded(component: JComponent) {
    val key = 19622320863377L
    val preciseRenderersMode = Registry.get(
      decryptString(1384754550 - (-28690).toChar().code, -1384754550 - -12828, key.toInt())
    ).asBoolean()
    if (component is JTree) {
      for (i in 0 until component.rowCount) {
        val path = component.getPathForRow(i)
        val renderer: Component = component.cellRenderer.getTreeCellRendererComponent(
          component, path.lastPathComponent, false /*isSelected*/, false /*isExpanded*/, true /*isLeaf*/,
          i /*row*/, false /*hasFocus*/
        )
        renderer.bounds = component.getRowBounds(i)
        handleRenderer(component, renderer, path.lastPathComponent, preciseRenderersMode)
        if (!preciseRenderersMode) return
      }
    }
    else if (component is JTable) {
      for (i in 0 until component.rowCount) {
        for (j in 0 until component.columnCount) {
          val value = component.getValueAt(i, j)
          val renderer: Component = component.getCellRenderer(i, j).getTableCellRendererComponent(
            component, value, false /*isSelected*/, false /*hasFocus*/, i /*row*/, j /*column*/
          )
          renderer.bounds = component.getCellRect(i, j, false)
          handleRenderer(component, renderer, value, preciseRenderersMode)
        }
        if (!preciseRenderersMode) return
      }
    }
    else if (component is JList<*>) {
      for (i in 0 until component.model.size) {
        val value = component.model.getElementAt(i)
        @Suppress("UNCHECKED_CAST")
        val renderer = (component.cellRenderer as ListCellRenderer<Any?>).getListCellRendererComponent(
          component, value, i, false /*isSelected*/, false /*cellHasFocus*/
        )
        renderer.bounds = component.getCellBounds(i, i)
        handleRenderer(component, renderer, value, preciseRenderersMode)
        if (!(preciseRenderersMode)) return
      }
    }
  }

  /**
   * Walks the renderer's visible subtree in pre-order and keeps only Be and Lux controls. In
   * precise mode, unless the value itself is a BeControl, each control's rectangle is mapped into
   * the drawComponent. Otherwise the whole visible area of the component is colored by the first
   * control found, or as Be when the value is a BeControl.
   */
  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    val uiTraverser: JBIterable<Component> = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal()
    val sub = uiTraverser.filter { it.isVisible }
    val subWithFiltered = sub.filter { isLuxControl(it) || isBeControl(it) }
    val closeParent = subWithFiltered
    if (preciseHighlighting && !isBeControlData(nodeValue)) {
      // lay out the renderer so that its children get real bounds
      UIUtil.layoutRecursively(rendererComponent)
      val zero = rendererComponent.bounds
      val visible = component.visibleRect
      val rendererVisibleRect = zero.intersection(visible)
      // A row scrolled fully out of view contributes nothing.
      if (rendererVisibleRect.isEmpty) return
      for (control in closeParent) {
        val shape = if (isBeControl(control)) this.beControlShape else if (isLuxControl(control)) this.luxControlShape else continue
        // Gives the control's rectangle relative to the renderer. For example, a control at (5, 2,
        // 20, 10) in a renderer placed at y = 40 ends up at (5, 42, 20, 10) in component
        // coordinates after the two offsets below.
        val controlBounds: Rectangle = SwingUtilities.convertRectangle(control, control.bounds, rendererComponent)
        // Clips the control to the renderer's own size so that children overflowing the cell are
        // cut off.
        val controlVisibleRect = controlBounds.intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
        if (controlVisibleRect.isEmpty) continue
        controlVisibleRect.x += rendererComponent.x
        controlVisibleRect.y += rendererComponent.y
        // The offset rectangle is in the component's coordinates, so it is converted from
        // component, not from the renderer, to the drawComponent.
        val bounds = SwingUtilities.convertRectangle(component, controlVisibleRect, this.drawComponent)
        shape.add(Area(bounds))
      }
      return
    }

    val thisBounds = visibleBounds(component, this.drawComponent)
    // The first match in pre-order is the renderer itself when it qualifies, so an outer control
    // decides the color over its children.
    val first = closeParent.first()
    if (isBeControl(first) || isBeControlData(nodeValue)) {
      this.beControlShape.add(Area(thisBounds))
    }
    else if (isLuxControl(first)) {
      this.luxControlShape.add(Area(thisBounds))
    }
  }

  private fun visibleBounds(component: JComponent, drawComponent: Component): Rectangle {
    return SwingUtilities.convertRectangle(component, component.visibleRect, drawComponent)
  }

  /**
   * The Lux fill goes first, so the Be fill is drawn on top wherever the shapes still overlap.
   */
  fun paint() {
    val key = 63708471577516L
    val luxColor = getColor(
      Registry.get(decryptString(-1221703470 - -26086, -1221703470 - -(-27224).toChar().code, key.toInt())),
      Registry.get(decryptString(-1221703470 - -26089, -1221703470 - -23357, key.toInt()))
    )
    val beColor = getColor(
      Registry.get(decryptString(-1221703470 - -26088, 1221703470 - 23537, key.toInt())),
      Registry.get(decryptString(-1221703470 - -26091, -1221703470 - -(-19229).toChar().code, key.toInt()))
    )

    if (!this.luxControlShape.isEmpty) {
      this.g.color = luxColor
      this.g.fill(this.luxControlShape)
    }
    if (!this.beControlShape.isEmpty) {
      this.g.color = beColor
      this.g.fill(this.beControlShape)
    }

    // The outline reuses the Be color with full opacity, so it is not translucent like the fills.
    this.g.color = UIUtil.toAlpha(beColor, 255)
    this.g.draw(this.beControlLine)
  }

  /**
   * Any non-null value for the client property marks the component, whatever its type.
   * Non-JComponents and null are never Be controls.
   */
  private fun isBeControl(component: Component?): Boolean {
    val key = 65234209902062L
    val c = component as? JComponent
    if (c is JComponent) {
      val property = c.getClientProperty(decryptString(2048361960 - 7402, 2048361960 - 3563, key.toInt()))
      if (property != null) return true
    }
    return c is BeControlsAccessibleJPanel
  }

  private fun isLuxControl(component: Component?): Boolean {
    return (component is LuxFrontendPanel)
  }

  private fun isBeControlData(data: Any?): Boolean {
    return data is BeControl
  }

  /**
   * Falls back to magenta when the registry value cannot be read as a color, then applies the
   * alpha from the second registry value.
   */
  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color {
    val jbColor = JBColor.MAGENTA
    val baseColor = color.asColor(jbColor)
    return UIUtil.toAlpha(baseColor!!, alpha.asInteger())
  }

  companion object {
    // masks applied by position while unpacking the string table
    private val CHUNK_MASKS = intArrayOf(48, 81, 15, 82, 125, 85, 45)

    // offsets chosen by the first char of an encrypted string
    private val KEY_OFFSETS = intArrayOf(
      170, 94, 241, 248, 18, 131, 86, 17, 217, 46, 14, 174, 109, 82, 199, 29,
      24, 49, 247, 7, 167, 108, 53, 233, 104, 107, 254, 28, 124, 57, 65, 249,
      180, 11, 229, 231, 155, 23, 19, 136, 98, 134, 120, 68, 58, 196, 114, 99,
      156, 175, 15, 234, 59, 40, 22, 74, 121, 226, 85, 246, 122, 163, 67, 125,
      5, 183, 160, 105, 66, 52, 157, 48, 87, 187, 78, 3, 173, 161, 13, 204,
      146, 100, 191, 194, 139, 242, 176, 2, 235, 232, 227, 203, 166, 202, 197, 92,
      253, 89, 96, 1, 34, 95, 35, 12, 54, 172, 245, 198, 228, 70, 222, 224,
      225, 141, 113, 90, 116, 208, 137, 80, 112, 103, 41, 212, 149, 16, 79, 239,
      77, 21, 39, 43, 102, 10, 214, 135, 250, 63, 62, 75, 42, 209, 219, 126,
      210, 91, 138, 193, 159, 4, 130, 181, 72, 9, 97, 36, 148, 128, 76, 150,
      154, 142, 215, 47, 164, 38, 55, 118, 213, 243, 145, 169, 129, 132, 236, 64,
      184, 71, 140, 221, 123, 27, 195, 73, 165, 83, 200, 171, 179, 238, 218, 111,
      44, 240, 251, 178, 81, 117, 143, 69, 223, 106, 119, 168, 51, 127, 201, 37,
      205, 244, 88, 6, 61, 20, 110, 188, 190, 101, 33, 153, 207, 50, 220, 162,
      185, 45, 56, 211, 84, 230, 25, 31, 192, 147, 252, 8, 93, 186, 30, 216,
      237, 32, 255, 26, 151, 189, 206, 0, 133, 177, 144, 182, 158, 115, 152, 60
    )

    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    /**
     * Fills a 15-entry table from two packed segments that differ in first chunk length and seed.
     * Each chunk is XORed character by character with the seed combined with a mask picked by
     * position modulo 7. The character after a chunk gives the next chunk's length, and the loop
     * moves to the second segment when the first runs out, then stops.
     */
    init {
      val table = arrayOfNulls<String>(15)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 13
      var seed = 17
      var index = -1
      var secondPart = false
      while (true) {
        index++
        val chars = data.substring(index, index + chunkLength).toCharArray()
        var pos = 0
        do {
          chars[pos] = (chars[pos].code xor (seed xor CHUNK_MASKS[pos % 7])).toChar()
          pos++
        } while (pos < chars.size)
        table[count++] = String(chars).intern()
        index += chunkLength
        if (index < dataLength) {
          // the char after each chunk holds the length of the next one
          chunkLength = data[index].code
          continue
        }
        if (secondPart) break
        secondPart = true
        data = ""
        dataLength = data.length
        chunkLength = 17
        seed = 126
        index = -1
      }
      encryptedStrings = table
      decryptedStrings = arrayOfNulls(15)
    }

    /**
     * Slot is first XOR key XOR a constant, kept to its low 16 bits. Each slot is decoded once and
     * the interned result is cached for later calls. Even and odd characters use separate running
     * keys, which both start from second XOR key minus an offset chosen by the first encrypted
     * character. A negative start wraps into 0..255, so a low byte of 52 with offset 60 gives 248.
     */
    private fun decryptString(first: Int, second: Int, key: Int): String {
      val slot = (first xor key xor 0xffffe51d.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val offset = KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = second xor key
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // With a key below 256 this rotates it right by 3 within a byte and mixes in the
            // just-decoded character, so each output depends on all earlier ones in the same
            // parity.
            evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
