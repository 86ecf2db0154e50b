/*
 * Converts Swing component state into properties and decorators on BeControl model objects. The
 * state covered is visibility, enabled and focus flags, tooltips, borders, insets, size
 * constraints and text with mnemonics. Border conversion first asks doNotConvertBorder whether to
 * skip, then either builds a titled border or falls back to withMargin on the border insets. Text
 * goes through setTextFrom, then processMnemonic, which reads a prefix from a private string table
 * through lookupString. Decoded entries are cached on first use. Further helpers dispatch
 * synthetic left clicks and test whether a component sits in a modal or settings-host window.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.getCenter
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rd.ui.bedsl.dsl.withMargin as withBeMargin
import com.jetbrains.rd.ui.bedsl.dsl.withBorder as withBeBorder
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize as withBePreferredSize
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize as withBeMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize as withBeMinSize
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext

import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent

import javax.swing.JComponent
import javax.swing.JRootPane
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource

import org.jetbrains.annotations.Nls

@Suppress("MemberVisibilityCanBePrivate")
object ComponentConverterUtil {

  // Per-position XOR key used when unpacking the string table
  private val CHUNK_KEY = intArrayOf(32, 39, 10, 100, 102, 101, 121)

  // Substitution table selecting the initial key shift from a string's first character
  private val CHAR_SHIFT = intArrayOf(
    215, 91, 142, 176, 114, 31, 149, 63, 34, 238,
    169, 116, 153, 136, 163, 111, 167, 225, 157, 14,
    132, 180, 58, 26, 4, 156, 97, 230, 193, 100,
    8, 216, 154, 133, 124, 247, 183, 83, 233, 6,
    201, 253, 206, 37, 209, 155, 122, 229, 120, 217,
    112, 109, 160, 95, 46, 87, 252, 204, 12, 184,
    190, 200, 162, 174, 96, 224, 70, 251, 39, 30,
    210, 105, 143, 232, 203, 56, 168, 38, 90, 172,
    11, 67, 3, 141, 41, 78, 173, 20, 139, 207,
    186, 164, 146, 197, 99, 236, 235, 138, 125, 218,
    185, 144, 98, 7, 117, 101, 179, 195, 107, 89,
    152, 86, 25, 175, 36, 18, 59, 234, 33, 82,
    245, 196, 182, 64, 50, 171, 43, 115, 52, 145,
    227, 55, 220, 17, 73, 66, 81, 5, 159, 0,
    131, 151, 54, 35, 76, 68, 79, 42, 40, 2,
    219, 148, 130, 10, 191, 49, 243, 27, 92, 69,
    228, 94, 29, 80, 75, 192, 222, 240, 104, 188,
    71, 24, 246, 248, 108, 165, 239, 44, 106, 32,
    103, 150, 65, 158, 61, 166, 187, 123, 249, 194,
    85, 255, 102, 208, 53, 170, 51, 129, 135, 128,
    28, 140, 77, 211, 244, 202, 242, 213, 1, 119,
    74, 254, 189, 199, 88, 231, 241, 226, 22, 198,
    47, 57, 48, 84, 237, 223, 113, 15, 9, 121,
    250, 147, 177, 93, 127, 45, 178, 214, 212, 21,
    110, 62, 118, 205, 126, 134, 181, 23, 60, 16,
    161, 13, 221, 72, 19, 137,
  )

  /**
   * Built once when the object is initialised; decodedStrings caches each entry by the same index,
   * so both tables share the 19-slot range.
   */
  private val encryptedStrings: Array<String?> = unpackStrings()
  private val decodedStrings = arrayOfNulls<String>(19)

  // Each packed segment starts with a chunk of the given length; every later chunk is prefixed by its length
  private fun unpackStrings(): Array<String?> {
    val table = arrayOfNulls<String>(19)
    var count = 0
    // Each segment is XOR-unpacked with its own segment key, and count keeps running across
    // segments, so all segments fill one shared table in order.
    for ((data, firstLength, segmentKey) in listOf(Triple("", 6, 55), Triple("", 19, 34))) {
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // The key for a char combines the segment key with CHUNK_KEY cycling every 7 positions,
          // so position 8 reuses the mask of position 1.
          chars[j] = (chars[j].code xor (segmentKey xor CHUNK_KEY[j % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        pos += length
        if (pos >= data.length) break
        // After each chunk, the next char holds the following chunk's length and is skipped before
        // reading.
        length = data[pos].code
        pos++
      }
    }
    return table
  }

  private fun lookupString(selector: Int, seed: Int, salt: Int): String {
    // The index comes from the low 16 bits of selector XOR salt XOR a fixed mask, and it must land
    // inside the 19-entry tables.
    val index = (selector xor salt xor 0xffff81c0.toInt()) and 0xffff
    // A cache hit returns at once, so each entry is decoded only once.
    decodedStrings[index]?.let { return it }
    val chars = encryptedStrings[index]!!.toCharArray()
    // The low byte of the first encoded char picks the shift from CHAR_SHIFT.
    val shift = CHAR_SHIFT[chars[0].code and 0xff]
    val mixed = seed xor salt
    // The even and odd keys come from the low and second bytes of seed XOR salt, less the shift,
    // wrapped into 0..255; a low byte of 16 with shift 20 gives -4, then 252.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) evenKey += 256
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) oddKey += 256
    for (j in chars.indices) {
      if (j % 2 == 0) {
        chars[j] = (chars[j].code xor evenKey).toChar()
        // After each char the key is rotated right by 3 within 8 bits and XORed with the decoded
        // char, so 1 becomes 32 before the XOR; each char thus depends on all earlier chars of the
        // same parity.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
      } else {
        chars[j] = (chars[j].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
      }
    }
    val result = String(chars).intern()
    decodedStrings[index] = result
    return result
  }

  fun BeControl.initDefaultProperties(
    component: JComponent,
    invisibleState: ControlVisibility = ControlVisibility.Hidden,
  ) {
    // The caller chooses what a hidden Swing component maps to; visible always maps to
    // ControlVisibility.Visible.
    visible.set(component.getControlVisibility(invisibleState))
    enabled.set(component.isEnabled)
    focusable.set(component.isFocusable)
    tooltip.set(component.toolTipText)
  }

  fun Component.getControlVisibility(invisibleState: ControlVisibility = ControlVisibility.Hidden) = when (isVisible) {
    false -> invisibleState
    true -> ControlVisibility.Visible
  }

  fun Insets.isEmpty() = left == 0 && top == 0 && right == 0 && bottom == 0

  /**
   * Empty insets return the control unwrapped. JBInsets hold scaled values and are descaled first,
   * while plain Insets pass through unchanged.
   */
  fun BeControl.withMargin(insets: Insets) : BeControl = when {
    insets.isEmpty() -> this
    insets is JBInsets -> withBeMargin(BeMarginsBuilder.margin(BeUtil.descale(insets.left), BeUtil.descale(insets.top), BeUtil.descale(insets.right), BeUtil.descale(insets.bottom)))
    else -> withBeMargin(BeMarginsBuilder.margin(insets.left, insets.top, insets.right, insets.bottom))
  }

  /**
   * Unlike withMargin, this does no descaling and keeps empty insets.
   */
  fun Insets.toBeMargin() : BeMargin = BeMarginsBuilder.margin(left, top, right, bottom)

  fun String.toBeLabel() = BeLabel(false).apply { text.set(this@toBeLabel) }

  /**
   * Toolbars and editors never convert their border. A JTree skips it only inside a scroll pane,
   * and any other component skips it only when invisible in a tree grid.
   */
  private fun Component.doNotConvertBorder(conversionContext: BeConversionContext) = when (this) {
    is ActionToolbar -> true
    is EditorComponentImpl -> true
    is JTree -> conversionContext == BeConversionContext.SCROLL_PANE
    else -> !isVisible && conversionContext == BeConversionContext.TREE_GRID
  }

  fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (component.doNotConvertBorder(conversionContext)) return this

    val border = component.border ?: return this
    // A titled border becomes a BeTitledBorder from its inside left inset and outside insets. The
    // two status bar widget borders are dropped outright.
    when(border) {
      is IdeaTitledBorder -> return withBeBorder(BeTitledBorder(border.title, border.insideInsets.left, border.outsideInsets.toBeMargin()))
      is NamedBorder -> when {
        border.name == JBUI.CurrentTheme.StatusBar.Widget.borderName() -> return this
        border.name == JBUI.CurrentTheme.StatusBar.Widget.iconBorderName() -> return this
      }
    }

    // Any other border keeps only its insets as a margin, and withMargin returns the control
    // unchanged when they are empty.
    return withMargin(border.getBorderInsets(component))
  }

  private fun BeConversionContext.shouldConvertSizeConstraints() = when (this) {
    // Size constraints are converted only in popups and tree grids.
    BeConversionContext.POPUP, BeConversionContext.TREE_GRID -> true
    else -> false
  }

  fun BeControl.withSizeConstraints(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (!conversionContext.shouldConvertSizeConstraints()) return this

    var newView = this

    // Each constraint applies only if explicitly set and both sides are positive, so a preferred
    // size of 0x20 is skipped. Each call wraps the previous result.
    if (component.isPreferredSizeSet && component.preferredSize.isNotEmpty()) {
      newView = newView.withBePreferredSize(component.preferredSize.width, component.preferredSize.height)
    }

    if (component.isMaximumSizeSet && component.maximumSize.isNotEmpty()) {
      newView = newView.withBeMaxSize(component.maximumSize.width, component.maximumSize.height)
    }

    if (component.isMinimumSizeSet && component.minimumSize.isNotEmpty()) {
      newView = newView.withBeMinSize(component.minimumSize.width, component.minimumSize.height)
    }

    return newView
  }

  private fun Dimension.isNotEmpty() = width > 0 && height > 0

  @Suppress("UsePropertyAccessSyntax")
  internal fun BeAbstractText.setTextFrom(@Nls text: String?, currentForeground: Color? = null, mnemonicIndex: Int = -1) {
    // processMnemonic also writes shortcutIndex, even for BeAbstractText subtypes whose text is
    // not set below.
    val processedText = processMnemonic(text, mnemonicIndex)
    when (this) {
      is BeRichText -> this.text.set(processedText.toRichText(currentForeground.getCustomForeground()))
      is BeLabel -> this.text.set(processedText)
    }
  }

  // Texts starting with this prefix are passed through without mnemonic processing
  private val UNPROCESSED_TEXT_PREFIX: String
    get() = lookupString(1869189270 + 28814, 1869189270 + (-12021 and 0xffff), 118457623740660L.toInt())

  private fun BeAbstractText.processMnemonic(@Nls text: String?, mnemonicIndex: Int): String {
    // Null text is treated as an empty string.
    val nullSafeText = text ?: ""

    // A case-insensitive prefix match returns the text as is and leaves shortcutIndex untouched.
    if (nullSafeText.startsWith(UNPROCESSED_TEXT_PREFIX, ignoreCase = true)) return nullSafeText

    // A negative index from the caller means the mnemonic position is read from the text itself.
    val newMnemonicIndex = if (mnemonicIndex < 0) {
      UIUtil.getDisplayMnemonicIndex(nullSafeText)
    } else {
      mnemonicIndex
    }

    val newMnemonicText = when {
      newMnemonicIndex >= 0 -> UIUtil.removeMnemonic(nullSafeText)
      else -> nullSafeText
    }

    // The index is stored even when it is -1, which replaces any earlier shortcut.
    shortcutIndex.set(newMnemonicIndex)
    return newMnemonicText
  }

  internal fun Color?.getCustomForeground(): Color? = when {
    this is UIResource -> null
    else -> this
  }

  internal fun BeControl.getControlOrDataId() = when {
    // An empty controlId falls back to the dataId text, and to an empty string when dataId is
    // unset.
    this.controlId.value.isEmpty() -> dataId.valueOrNull?.toString() ?: ""
    else -> this.controlId.value
  }

  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    // Without bounds, the click lands at (0,0).
    val point = bounds?.getCenter() ?: Point()
    val event = ClickListener.SyntheticClickEvent(
      /* source = */ this,
      /* when = */ System.currentTimeMillis(),
      /* modifiers = */ InputEvent.BUTTON1_DOWN_MASK,
      /* x = */ point.x,
      /* y = */ point.y,
      /* clickCount = */ clickCount,
      /* isPopupTrigger = */ false,
      /* button = */ MouseEvent.BUTTON1
    )
    // The event goes straight to IdeEventQueue's dispatchEvent rather than being posted for later.
    IdeEventQueue.getInstance().dispatchEvent(event)
  }

  /**
   * True when the component's window or any owner is a modal dialog, or when its root pane carries
   * the settings-host marker.
   */
  internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
    if (component == null) return false
    val window = SwingUtilities.getWindowAncestor(component) ?: return false
    if (window.isWindowOrItsAncestorModal()) {
      return true
    }
    if (window !is RootPaneContainer) {
      return false
    }
    val rootPane: JRootPane? = window.rootPane
    // The comparison with true makes a missing or non-Boolean property count as false.
    return rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
  }

  /**
   * Recurses up the owner chain and stops at the first modal dialog or at a window with no owner.
   */
  internal fun Window.isWindowOrItsAncestorModal(): Boolean {
    if (this is Dialog && this.isModal) {
      return true
    }
    val parent = owner ?: return false
    return parent.isWindowOrItsAncestorModal()
  }
}
