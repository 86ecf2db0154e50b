/*
 * Turns a new-item popup panel into a remote UI model. The Swing subtree is walked depth-first,
 * each component is converted to model controls, and the first text box and the first tree grid
 * found are picked out. Enter in the text box and double-click on the list both fire the panel's
 * apply action, and Up/Down in the text box cycle the list selection. With fewer than two list
 * entries only the text box is returned, or a label if there is none; otherwise both are stacked
 * in a vertical grid. The companion holds the bundle keys used for that label: they are unpacked
 * once at class load and decoded lazily per index.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

/**
 * Keeps no state between calls apart from the companion caches; each convert call builds fresh
 * controls and passes the given lifetime to every shortcut and double-click hook it adds.
 */
class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {
  override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    // Each JComponent's model subtree is flattened in traversal order, so "first" below means
    // first in this depth-first order.
    val descendants = TreeTraverse.descendantsDfs(component as JComponent) { it.childComponents() }
      .map { it.modelDescendants(trackOptions, lifetime) }.flatten()

    // Only the first text box gets the inner-border validation style, and only when its
    // validationStyle property is non-null.
    val textBox = descendants.filterIsInstance(BeTextBox::class.java)
      .firstOrNull()
      ?.also { it.validationStyle?.set(ValidationStyle.InnerBorder) }

    val tree = descendants.filterIsInstance(BeTreeGrid::class.java)
      .firstOrNull()

    // Enter confirms the popup from the text box by passing null to applyAction; with no text box
    // this wrapper is null, and the branches below fall back on that.
    val textBoxBehaviorWrapper = textBox?.withCustomShortcut(lifetime, CommonShortcuts.ENTER, true) {
      component.applyAction.consume(null)
    }

    return when {
      // Zero or one child under the fake root leaves nothing to choose, so the list is dropped:
      // the text box is shown alone, or a localized label when there is no text box either.
      tree == null || tree.fakeRoot.children.isEmpty() || tree.fakeRoot.children.size == 1 -> {
        textBoxBehaviorWrapper
          ?: label(SplitBackendBundle.message(decodeString(170391000 - 24440, 170391000 - 28622, 46690759844733L.toInt())))
      }
      // A list with two or more entries but no text box is returned as is, without the
      // double-click apply hook.
      textBoxBehaviorWrapper == null -> tree
      else -> {
        // Keeps the selected line in view while Up/Down move the selection.
        tree.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)

        // The lines are collected once here, and both key handlers index this snapshot by
        // position.
        val lines = tree.descendantsOfType(BeTreeGridLine::class.java).toList()

        // Up/Down pressed in the text box move the selection in the list, wrapping around at the ends
        textBoxBehaviorWrapper
          .withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true) {
            lines.indexOfFirst {
              it.isSelected.value
            }.let { index ->
              if (index >= 0) {
                lines[index].isSelected.value = false
                val next = if (index == 0) lines.size - 1 else index - 1
                lines[next].isSelected.value = true
              }
            }
          }
          .withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true) {
            lines.indexOfFirst {
              it.isSelected.value
            }.let { index ->
              if (index >= 0) {
                lines[index].isSelected.value = false
                val next = if (index == lines.size - 1) 0 else index + 1
                lines[next].isSelected.value = true
              }
            }
          }

        // Double-clicking a list entry applies the popup, just as Enter does in the text box.
        val listBehaviorWrapper = tree.withDoubleClick(lifetime) {
          component.applyAction.consume(null)
        }

        // The text box row goes above the list row.
        verticalGrid {
          addRows(textBoxBehaviorWrapper, listBehaviorWrapper, this)
        }
      }
    }
  }

  /**
   * Children that are not JComponents are dropped, so their subtrees are never visited.
   */
  private fun JComponent.childComponents(): Sequence<JComponent> = components.mapNotNull { it as? JComponent }.asSequence()
  private fun JComponent.modelDescendants(trackOptions: TrackOptions, lifetime: Lifetime) =
    toBeModel(trackOptions, lifetime).descendants()

  /**
   * Rows appear in the order they are added here.
   */
  private fun addRows(textBoxBehaviorWrapper: BeControl, listBehaviorWrapper: BeControl, builder: VerticalGridBuilder) =
    with(builder) {
      row {
        textBoxBehaviorWrapper
      }
      row {
        listBehaviorWrapper
      }
    }

  companion object {
    /**
     * Seven masks cycle by character position within a segment and are combined with the per-call
     * key.
     */
    private val SEGMENT_MASKS = intArrayOf(116, 40, 100, 108, 68, 99, 22)

    // Bundle keys are kept encoded; each one is decoded on first use and cached
    private val encodedStrings: Array<String?>
    /**
     * Parallel to encodedStrings: slot i caches the decoded form of encodedStrings[i] once
     * decodeString has produced it.
     */
    private val decodedStrings: Array<String?>

    /**
     * Both unpack calls fill one shared array, and the second starts at the count returned by the
     * first so it appends without overwriting; the size of 11 bounds every index decodeString may
     * use.
     */
    init {
      val strings = arrayOfNulls<String>(11)
      val count = unpackSegments("", 9, 88, strings, 0)
      unpackSegments("", 2, 27, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(11)
    }

    // Splits a packed string into segments, each prefixed by its length, and unmasks every segment
    private fun unpackSegments(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      // Starts at -1 so the increment at the loop top lands on 0 for the first segment; on later
      // passes the increment skips over the length character.
      var offset = -1
      while (true) {
        offset++
        val chars = packed.substring(offset, offset + length).toCharArray()
        var position = 0
        do {
          // The mask is key xor SEGMENT_MASKS[position % 7]; for example, with key 10 at position
          // 8 the mask is 40 (8 % 7 = 1), so the character is XORed with 10 xor 40 = 34.
          chars[position] = (chars[position].code xor (key xor SEGMENT_MASKS[position % 7])).toChar()
          position++
        } while (position < chars.size)
        // Interning makes equal results share one instance.
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) {
          return count
        }
        // The character right after a segment holds the next segment's length as its numeric code.
        length = packed[offset].code
      }
    }

    private fun decodeString(indexKey: Int, charKey: Int, seed: Int): String {
      // The index comes from XORing both arguments with a fixed constant and keeping 16 bits;
      // callers must pass values that land inside the 11 slots.
      val index = (indexKey xor seed xor 0x3519) and 0xffff
      // Decoding runs only on the first request for an index, and later calls return the cached
      // string.
      if (decodedStrings[index] == null) {
        val charArray = encodedStrings[index]!!.toCharArray()
        // Only the low byte of the first character selects a value from the table below, so the
        // selector ranges over 0..255 and the else branch covers 255.
        val chToInt = charArray[0].code and 0xff
        val tableValue = when (chToInt) {
          0 -> 111
          1 -> 61
          2 -> 54
          3 -> 97
          4 -> 64
          5 -> 139
          6 -> 172
          7 -> 243
          8 -> 69
          9 -> 177
          10 -> 224
          11 -> 12
          12 -> 200
          13 -> 253
          14 -> 99
          15 -> 248
          16 -> 209
          17 -> 84
          18 -> 60
          19 -> 140
          20 -> 45
          21 -> 49
          22 -> 118
          23 -> 95
          24 -> 6
          25 -> 245
          26 -> 52
          27 -> 92
          28 -> 150
          29 -> 7
          30 -> 149
          31 -> 42
          32 -> 168
          33 -> 219
          34 -> 19
          35 -> 214
          36 -> 102
          37 -> 35
          38 -> 24
          39 -> 199
          40 -> 180
          41 -> 182
          42 -> 18
          43 -> 33
          44 -> 216
          45 -> 194
          46 -> 204
          47 -> 75
          48 -> 34
          49 -> 8
          50 -> 247
          51 -> 66
          52 -> 104
          53 -> 50
          54 -> 242
          55 -> 82
          56 -> 220
          57 -> 158
          58 -> 195
          59 -> 114
          60 -> 48
          61 -> 137
          62 -> 25
          63 -> 109
          64 -> 80
          65 -> 166
          66 -> 174
          67 -> 206
          68 -> 106
          69 -> 16
          70 -> 231
          71 -> 0
          72 -> 234
          73 -> 27
          74 -> 178
          75 -> 207
          76 -> 78
          77 -> 222
          78 -> 30
          79 -> 223
          80 -> 101
          81 -> 21
          82 -> 221
          83 -> 157
          84 -> 173
          85 -> 193
          86 -> 244
          87 -> 132
          88 -> 217
          89 -> 143
          90 -> 100
          91 -> 161
          92 -> 129
          93 -> 184
          94 -> 37
          95 -> 39
          96 -> 29
          97 -> 164
          98 -> 146
          99 -> 229
          100 -> 136
          101 -> 72
          102 -> 218
          103 -> 162
          104 -> 254
          105 -> 190
          106 -> 46
          107 -> 62
          108 -> 121
          109 -> 28
          110 -> 115
          111 -> 189
          112 -> 123
          113 -> 155
          114 -> 59
          115 -> 135
          116 -> 47
          117 -> 79
          118 -> 246
          119 -> 198
          120 -> 4
          121 -> 250
          122 -> 205
          123 -> 165
          124 -> 122
          125 -> 17
          126 -> 38
          127 -> 233
          128 -> 63
          129 -> 187
          130 -> 23
          131 -> 73
          132 -> 239
          133 -> 201
          134 -> 152
          135 -> 98
          136 -> 10
          137 -> 186
          138 -> 124
          139 -> 211
          140 -> 183
          141 -> 120
          142 -> 202
          143 -> 249
          144 -> 175
          145 -> 197
          146 -> 107
          147 -> 74
          148 -> 141
          149 -> 88
          150 -> 56
          151 -> 163
          152 -> 208
          153 -> 154
          154 -> 67
          155 -> 40
          156 -> 15
          157 -> 31
          158 -> 93
          159 -> 96
          160 -> 181
          161 -> 14
          162 -> 87
          163 -> 44
          164 -> 26
          165 -> 255
          166 -> 142
          167 -> 55
          168 -> 210
          169 -> 43
          170 -> 83
          171 -> 131
          172 -> 127
          173 -> 134
          174 -> 112
          175 -> 2
          176 -> 227
          177 -> 13
          178 -> 53
          179 -> 213
          180 -> 133
          181 -> 51
          182 -> 147
          183 -> 77
          184 -> 226
          185 -> 235
          186 -> 41
          187 -> 232
          188 -> 156
          189 -> 57
          190 -> 94
          191 -> 225
          192 -> 170
          193 -> 179
          194 -> 128
          195 -> 252
          196 -> 1
          197 -> 9
          198 -> 236
          199 -> 144
          200 -> 228
          201 -> 11
          202 -> 130
          203 -> 125
          204 -> 215
          205 -> 20
          206 -> 203
          207 -> 176
          208 -> 145
          209 -> 212
          210 -> 58
          211 -> 169
          212 -> 238
          213 -> 237
          214 -> 65
          215 -> 160
          216 -> 148
          217 -> 116
          218 -> 22
          219 -> 251
          220 -> 167
          221 -> 32
          222 -> 230
          223 -> 126
          224 -> 85
          225 -> 108
          226 -> 113
          227 -> 192
          228 -> 117
          229 -> 185
          230 -> 70
          231 -> 153
          232 -> 241
          233 -> 119
          234 -> 3
          235 -> 5
          236 -> 240
          237 -> 103
          238 -> 138
          239 -> 90
          240 -> 196
          241 -> 151
          242 -> 71
          243 -> 188
          244 -> 89
          245 -> 159
          246 -> 191
          247 -> 171
          248 -> 36
          249 -> 68
          250 -> 91
          251 -> 110
          252 -> 86
          253 -> 76
          254 -> 81
          else -> 105
        }
        // charKey and seed combine into two starting keys: the low byte for even positions and the
        // next byte for odd ones, each reduced by the table value.
        val mixed = charKey xor seed
        var evenKey = (mixed and 0xff) - tableValue
        // Wraps a negative difference back into 0..255; for example, a low byte of 10 with a table
        // value of 30 gives -20, which becomes 236.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - tableValue
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in charArray.indices) {
          if (position % 2 == 0) {
            charArray[position] = (charArray[position].code xor evenKey).toChar()
            // The next key is the previous key rotated right by 3 bits within a byte, XORed with
            // the decoded character; key 1 rotates to 32. Each decoded character feeds the key for
            // the next character of the same parity, so decoding must run front to back.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor charArray[position].code) and 0xff
          } else {
            charArray[position] = (charArray[position].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor charArray[position].code) and 0xff
          }
        }
        // Cached so later lookups of this index skip decoding.
        decodedStrings[index] = String(charArray).intern()
      }
      // The assertion holds because the slot was either cached already or filled just above.
      return decodedStrings[index]!!
    }
  }
}
