/*
 * Renders a clickable toolbar widget that shows an icon, a status label and a host label side by
 * side, and runs the wrapped AnAction when it is clicked. The constructor fills the labels from
 * the Presentation and subscribes to its property changes, so later changes reach the host text,
 * tooltip, icon and status. Mouse events set the rollover and pressed flags. getPopState turns
 * those flags into a button state, which drives both the new-UI rounded fill and the classic
 * ActionButtonLook painting. A release while hovered calls performAction. A companion table
 * unpacks string constants, and decodeString turns them into the property names, place and color
 * key that the code compares against at runtime.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.ui.components.JBLabel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction

import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D

import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JPanel

import org.jetbrains.annotations.Nls

/**
 * Implements ActionButtonComponent so that toolbar painting code can ask for its pop state. The
 * action, place and presentation are fixed for the widget's life and are reused for every click
 * event.
 */
class HostLabelDropdown(
  private val action: AnAction,
  private val place: String,
  private val presentation: Presentation
) : JPanel(),
    ActionButtonComponent
{
  // Tracks whether hostLabel is currently a child. updateShowState compares against it, so the
  // label is added or removed only when the flag actually changes. While it is false,
  // getBackgroundColor returns no hover fill.
  private var _shouldShow = true
  private val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()

  // Each child label passes its mouse events on through fixHoveringOnMainToolbar. For the one
  // place value that method accepts, hovering or clicking over a label also updates this panel's
  // rollover and pressed state.
  private val iconLabel = object : JBLabel(AllIcons.Debugger.Console) {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  private val hostLabel = object : JBLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }

  private val statusLabel: StatusLabel = object : StatusLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  // Used only by classic-UI painting and updateUI; the new UI paints its own rounded fill instead.
  private val look = ActionButtonLook.SYSTEM_LOOK
  // myRollover and myMouseDown are written only in processMouseEvent and read by getPopState. A
  // click fires only if the release arrives while myRollover is still true.
  private var myRollover = false
  private var myMouseDown = false

  init {
    // Children are laid out left to right in the order they are added at the end of init: icon,
    // then status, then host.
    layout = BoxLayout(this, BoxLayout.X_AXIS)

    isOpaque = false
    border = BorderFactory.createEmptyBorder()
    if (ExperimentalUI.isNewUI()) border = JBUI.Borders.emptyTop(3)
    background = JBColor.PanelBackground
    // The panel is focusable only while a screen reader is active, and the SELECTED pop state
    // depends on it owning focus.
    isFocusable = ScreenReader.isActive()
    // Enabling mouse events makes Swing call processMouseEvent even though no MouseListener is
    // registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK)
    // Fills the host label with the current text. A null text leaves the label unchanged.
    presentation.text?.let { text = presentation.text }
    iconLabel.icon = presentation.icon

    // A status already stored on the presentation is shown at once. Later changes arrive through
    // the listener below.
    presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY)?.let {
      val (kind, message) = it
      statusLabel.updateStatus(kind, message)
    }

    // Property names are matched against strings returned by decodeString. Each branch ignores
    // values of the wrong type, so a null or non-String text keeps the old label text, but a null
    // or non-String tooltip reaches updateToolTipText as null and clears it.
    presentation.addPropertyChangeListener { event ->
      when (event.propertyName) {
        decodeString(1745852400 - 18205, 1745852400 - 28090, 36195435240819L.toInt()) -> {
          (event.newValue as? String)?.let {
            text = it
          }
        }

        decodeString(1745852400 - 18206, -1745852400 - -19654, 36195435240819L.toInt()) -> {
          tooltipText = event.newValue as? String
        }

        decodeString(1745852400 - 18203, 1745852400 - 32432, 36195435240819L.toInt()) -> {
          (event.newValue as? Icon)?.let {
            iconLabel.icon = it
          }
        }

        // The status key is matched by its string form. A value that is not a StatusLabelUpdate
        // leaves the listener without touching the status label.
        UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
          val (kind, message) = (event.newValue as? StatusLabelUpdate) ?: return@addPropertyChangeListener
          statusLabel.updateStatus(kind, message)
        }
      }
    }

    // This runs once, before any mouse state is set, so it normally takes the non-hover branch of
    // getBackgroundColor.
    background = getBackgroundColor()

    add(iconLabel)
    add(statusLabel)
    add(hostLabel)
  }

  // Delegates to hostLabel, so text updates from the listener land on the visible label rather
  // than on the panel.
  private var text: String
    get() = hostLabel.text
    set(value) {
      hostLabel.text = value
    }

  // Reads come from hostLabel's tooltip. Writes go through updateToolTipText, which installs the
  // tooltip on the panel itself.
  private var tooltipText: String?
    get() = hostLabel.toolTipText
    set(value) {
      updateToolTipText(value)
    }

  // Replays a child label's mouse event through this panel's processMouseEvent, but only when
  // place equals the string decodeString yields here; for any other place the child keeps its
  // events. The event is passed on unchanged, so its source and coordinates are still those of the
  // child.
  internal fun fixHoveringOnMainToolbar(e: MouseEvent) {
    if (place != decodeString(-2123989350 - 3070, -2123989350 - 16090, 126424533335859L.toInt())) return
    processMouseEvent(e)
  }

  // Re-adding appends hostLabel after the status label, which restores the original order.
  // Repeated calls with the same flag change nothing; for example, false and then true removes the
  // label once and re-adds it once.
  fun updateShowState(shouldShow: Boolean) {
    if (shouldShow) {
      if (!_shouldShow) add(hostLabel)
    }
    else {
      if (_shouldShow) remove(hostLabel)
    }
    _shouldShow = shouldShow
  }

  // Replaces the panel's own background painting with the button-style background. The children
  // are still painted afterwards by the normal Swing paint sequence.
  override fun paintComponent(g: Graphics) {
    if (ExperimentalUI.isNewUI()) {
      paintBackgroundNewUi(g)
    }
    else {
      look.paintBackground(g, this)
    }
  }

  // Paints nothing in the NORMAL state, or when getBackgroundColor returns null because the host
  // label is hidden. So a fill appears only while the widget is hovered, pressed or focused.
  private fun paintBackgroundNewUi(g: Graphics) {
    if (getPopState() == ActionButtonComponent.NORMAL) return
    val rect = Rectangle(size);
    val fillColor = getBackgroundColor() ?: return
    // Works on a copy of the Graphics so the hints and color set below do not carry over to later
    // painting. The copy is disposed in finally even if filling throws.
    val g2 = g.create() as Graphics2D
    try {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)
      // The corners use the main toolbar's hover arc, so the fill matches the other toolbar
      // buttons.
      val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float

      g2.color = fillColor
      g2.fill(
        RoundRectangle2D.Float(
          rect.x.toFloat(),
          rect.y.toFloat(),
          rect.width.toFloat(),
          rect.height.toFloat(),
          arc,
          arc
        )
      )

    }
    finally {
      g2.dispose()
    }
  }

  // In the new UI the panel refreshes its own UI delegate. In the classic UI only the shared look
  // is refreshed.
  override fun updateUI() {
    if (ExperimentalUI.isNewUI()) {
      super.updateUI()
    }
    else {
      // look is still null while the JPanel constructor calls updateUI()
      look?.updateUI()
    }
  }

  // When IDE help tooltips are off, the plain Swing tooltip is set. Otherwise any previous
  // HelpTooltip is disposed first so repeated updates do not stack, and a null or empty
  // description leaves no tooltip installed.
  private fun updateToolTipText(@Nls description: String?) {
    if (!UISettings.isIdeHelpTooltipEnabled()) {
      toolTipText = description
      return
    }

    HelpTooltip.dispose(this)
    if (!description.isNullOrEmpty()) {
      HelpTooltip().setDescription(description).installOn(this)
    }
  }

  // Returns true, meaning skip, for meta-down events and for any button other than the first. So
  // only a plain left button can arm and fire the action, while enter and exit still update hover.
  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    if (e.isMetaDown) {
      return true
    }
    if (e.button != MouseEvent.BUTTON1) {
      return true
    }
    return false
  }

  // Builds a toolbar-kind AnActionEvent from this component's data context and the shared
  // presentation. The action runs only if the final update check passes and the panel is still
  // enabled afterwards.
  private fun performAction(e: MouseEvent) {
    val dataContext = DataManager.getInstance().getDataContext(this)
    val event = AnActionEvent.createEvent(
      dataContext,
      presentation,
      place,
      ActionUiKind.TOOLBAR,
      e
    )

    // A false result from the final update and dumb-mode check cancels the click before anything
    // runs or is recorded.
    if (!ActionUtil.lastUpdateAndCheckDumb(action, event, false)) return

    if (!isEnabled)
      return

    ActionUtil.performDumbAwareWithCallbacks(action, event) {
      actionPerformed(event)
    }

    // The click is recorded for usage statistics only when the event's input event is a mouse
    // event.
    if (event.inputEvent is MouseEvent) {
      ToolbarClicksCollector.record(action, place, e, event.dataContext)
    }

    // Afterwards the enclosing toolbar, if there is one, refreshes its actions at once so that
    // presentation changes made by the action show up.
    ActionToolbar.findToolbarBy(this)?.updateActionsImmediately()
  }

  // Hides any visible help tooltip before delegating to the action.
  private fun actionPerformed(event: AnActionEvent) {
    HelpTooltip.hide(this)
    action.actionPerformed(event)
  }

  // A consumed event gets only the default handling. A press sets myMouseDown and a release clears
  // it. The action fires on release only if the pointer is still over the widget, so dragging off
  // before releasing cancels the click. A disabled widget ignores presses and releases but still
  // tracks hover.
  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)

    if (e.isConsumed) return

    val skip = checkSkipPressForEvent(e)
    when (e.id) {
      MouseEvent.MOUSE_PRESSED -> {
        if (skip) return
        if (!isEnabled) return
        myMouseDown = true
        repaint()
      }

      MouseEvent.MOUSE_RELEASED -> {
        if (skip) return
        if (!isEnabled) return
        myMouseDown = false
        if (myRollover) {
          performAction(e)
        }
        repaint()
      }

      MouseEvent.MOUSE_ENTERED -> {
        myRollover = true
        repaint()
      }

      MouseEvent.MOUSE_EXITED -> {
        myRollover = false
        repaint()
      }
    }
  }

  // Keeps the preferred width of the children but forces the toolbar's default minimum button
  // height, so the widget lines up with the toolbar buttons whatever the height of its labels.
  override fun getPreferredSize(): Dimension {
    return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
  }

  // States are checked in priority order: PUSHED, then POPPED, then SELECTED, then NORMAL. For
  // example, hovered and pressed while enabled gives PUSHED, while hovered but disabled falls
  // through to the focus check.
  override fun getPopState(): Int {
    if (myRollover && myMouseDown && isEnabled) return ActionButtonComponent.PUSHED
    if (myRollover && isEnabled) return ActionButtonComponent.POPPED
    if (isFocusOwner) return ActionButtonComponent.SELECTED
    return ActionButtonComponent.NORMAL
  }

  // Pushed or hovered states take the header background color for that state, or null while
  // hostLabel is hidden, which makes paintBackgroundNewUi skip the fill. Every other state uses a
  // theme color looked up by a key from decodeString, falling back to the foreground color.
  private fun getBackgroundColor() : Color? {
    return when(popState) {
      ActionButtonComponent.PUSHED, ActionButtonComponent.POPPED -> {
        if (_shouldShow) getHeaderBackgroundColor(this, popState) else null
      }
      else -> JBColor.namedColor(decodeString(-1885048740 - -20607, 1885048740 - 6933, 3751916391800L.toInt()), JBColor.foreground())
    }
  }

  // Strings are unpacked into a 13-slot table when the class loads and decoded slot by slot on
  // first use, so decodeString depends on this static setup having run.
  companion object {
    // Packed string constants, unpacked once when the class is loaded
    private val packedStrings: Array<String?>
    // Lazily decoded values of packedStrings
    private val decodedStrings: Array<String?>

    /**
     * Reads each source as length-prefixed segments. The first segment is 6 characters long, and
     * each later length is read from the character just after the previous segment. When the first
     * source is used up, a second source is read starting with an 11-character segment, and
     * lastSource ends the loop after it.
     */
    init {
      val strings = arrayOfNulls<String>(13)
      var count = 0
      var source = ""
      var sourceLength = source.length
      var segmentLength = 6
      var position = -1
      var lastSource = false
      while (true) {
        position++
        val chars = source.substring(position, position + segmentLength).toCharArray()
        var index = 0
        do {
          val mask = when (index % 7) {
            0 -> 88
            1 -> 114
            2 -> 54
            3 -> 97
            4 -> 124
            5 -> 86
            else -> 96
          }
          // Each character is XORed with 41 xor a mask chosen by its index modulo 7. For index 8,
          // index % 7 is 1, so the character is XORed with 41 xor 114.
          chars[index] = (chars[index].code xor (41 xor mask)).toChar()
          index++
        } while (index < chars.size)
        // count grows by one per segment, so the two sources together must hold no more than 13
        // segments, or this write goes past the end of the array.
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < sourceLength) {
          segmentLength = source[position].code
          continue
        }
        if (lastSource) break
        source = ""
        sourceLength = source.length
        segmentLength = 11
        position = -1
        lastSource = true
      }
      packedStrings = strings
      decodedStrings = arrayOfNulls(13)
    }

    // Decodes an entry of the packed string table and caches the result
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of id xor key xor 0xdaa and must fall in 0..12. Each call site
      // passes fixed arithmetic expressions, so a given call always reads the same slot.
      val slot = (id xor key xor 0xdaa) and 0xffff
      // A slot is decoded only on its first request; later calls return the cached interned
      // string.
      if (decodedStrings[slot] == null) {
        val chars = packedStrings[slot]!!.toCharArray()
        // The low byte of the first packed character picks a per-string offset from this fixed
        // 256-entry table. The else branch covers only the value 255.
        val offset = when (chars[0].code and 0xff) {
          0 -> 26
          1 -> 138
          2 -> 69
          3 -> 238
          4 -> 132
          5 -> 85
          6 -> 120
          7 -> 90
          8 -> 154
          9 -> 129
          10 -> 74
          11 -> 236
          12 -> 230
          13 -> 207
          14 -> 191
          15 -> 22
          16 -> 32
          17 -> 49
          18 -> 104
          19 -> 237
          20 -> 220
          21 -> 204
          22 -> 118
          23 -> 35
          24 -> 202
          25 -> 82
          26 -> 10
          27 -> 177
          28 -> 66
          29 -> 133
          30 -> 193
          31 -> 208
          32 -> 21
          33 -> 249
          34 -> 201
          35 -> 135
          36 -> 172
          37 -> 121
          38 -> 126
          39 -> 58
          40 -> 67
          41 -> 218
          42 -> 158
          43 -> 81
          44 -> 196
          45 -> 61
          46 -> 185
          47 -> 189
          48 -> 52
          49 -> 73
          50 -> 47
          51 -> 98
          52 -> 34
          53 -> 79
          54 -> 123
          55 -> 241
          56 -> 167
          57 -> 13
          58 -> 234
          59 -> 219
          60 -> 182
          61 -> 57
          62 -> 169
          63 -> 235
          64 -> 197
          65 -> 28
          66 -> 91
          67 -> 233
          68 -> 250
          69 -> 108
          70 -> 184
          71 -> 228
          72 -> 157
          73 -> 180
          74 -> 109
          75 -> 2
          76 -> 68
          77 -> 152
          78 -> 239
          79 -> 87
          80 -> 112
          81 -> 25
          82 -> 140
          83 -> 217
          84 -> 128
          85 -> 7
          86 -> 225
          87 -> 60
          88 -> 124
          89 -> 20
          90 -> 37
          91 -> 54
          92 -> 110
          93 -> 215
          94 -> 198
          95 -> 253
          96 -> 36
          97 -> 95
          98 -> 223
          99 -> 227
          100 -> 144
          101 -> 8
          102 -> 130
          103 -> 188
          104 -> 224
          105 -> 3
          106 -> 222
          107 -> 39
          108 -> 42
          109 -> 159
          110 -> 86
          111 -> 0
          112 -> 65
          113 -> 51
          114 -> 48
          115 -> 164
          116 -> 136
          117 -> 113
          118 -> 116
          119 -> 244
          120 -> 46
          121 -> 6
          122 -> 156
          123 -> 146
          124 -> 40
          125 -> 181
          126 -> 137
          127 -> 150
          128 -> 166
          129 -> 1
          130 -> 107
          131 -> 187
          132 -> 30
          133 -> 72
          134 -> 53
          135 -> 175
          136 -> 143
          137 -> 9
          138 -> 209
          139 -> 106
          140 -> 71
          141 -> 56
          142 -> 103
          143 -> 102
          144 -> 14
          145 -> 178
          146 -> 155
          147 -> 213
          148 -> 221
          149 -> 141
          150 -> 210
          151 -> 153
          152 -> 242
          153 -> 151
          154 -> 194
          155 -> 99
          156 -> 80
          157 -> 247
          158 -> 251
          159 -> 161
          160 -> 165
          161 -> 176
          162 -> 192
          163 -> 78
          164 -> 76
          165 -> 206
          166 -> 64
          167 -> 24
          168 -> 205
          169 -> 38
          170 -> 92
          171 -> 59
          172 -> 214
          173 -> 211
          174 -> 171
          175 -> 44
          176 -> 190
          177 -> 127
          178 -> 62
          179 -> 183
          180 -> 122
          181 -> 212
          182 -> 114
          183 -> 101
          184 -> 162
          185 -> 163
          186 -> 195
          187 -> 119
          188 -> 115
          189 -> 15
          190 -> 203
          191 -> 226
          192 -> 173
          193 -> 229
          194 -> 19
          195 -> 255
          196 -> 145
          197 -> 5
          198 -> 17
          199 -> 12
          200 -> 88
          201 -> 139
          202 -> 43
          203 -> 97
          204 -> 41
          205 -> 125
          206 -> 11
          207 -> 45
          208 -> 77
          209 -> 83
          210 -> 245
          211 -> 252
          212 -> 240
          213 -> 105
          214 -> 147
          215 -> 89
          216 -> 248
          217 -> 231
          218 -> 199
          219 -> 94
          220 -> 75
          221 -> 16
          222 -> 27
          223 -> 29
          224 -> 216
          225 -> 4
          226 -> 134
          227 -> 254
          228 -> 232
          229 -> 70
          230 -> 170
          231 -> 84
          232 -> 93
          233 -> 142
          234 -> 111
          235 -> 168
          236 -> 33
          237 -> 100
          238 -> 186
          239 -> 148
          240 -> 117
          241 -> 55
          242 -> 50
          243 -> 96
          244 -> 18
          245 -> 243
          246 -> 31
          247 -> 160
          248 -> 131
          249 -> 63
          250 -> 179
          251 -> 200
          252 -> 174
          253 -> 149
          254 -> 23
          else -> 246
        }
        // Two 8-bit masks come from seed xor key: its low byte and the byte above it, each reduced
        // by offset modulo 256. For example, a low byte of 10 with an offset of 26 gives 10 - 26 =
        // -16, which wraps to 240.
        val mixed = seed xor key
        var evenMask = (mixed and 0xff) - offset
        if (evenMask < 0) evenMask += 256
        var oddMask = ((mixed and 0xffff) ushr 8) - offset
        if (oddMask < 0) oddMask += 256
        // Even and odd positions use separate running masks. After each character its mask is
        // rotated right by 3 within 8 bits and XORed with the decoded character, so each output
        // depends on all earlier characters of the same parity.
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenMask).toChar()
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[index].code) and 0xff
          }
        }
        // The result is stored before returning, so the next call for this slot skips decoding.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
