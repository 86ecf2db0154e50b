/*
 * Picks the ToolWindowExtractorMode a client session gets for a tool window id, and answers two
 * related queries: whether an id counts as safe, and which supported-tool-windows message to show.
 * getBackendToolWindowMode tries several sources in a fixed order, falls back to getDefaultMode,
 * and then maps the result for controller sessions. Every id and key these methods compare against
 * comes from decryptString. decryptString reads encryptedStrings, which init fills through
 * unpackStrings, and it caches decoded text in decryptedStrings. Both 22-slot arrays are shared by
 * all callers of the object.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

/**
 * Decides in which extraction mode tool windows are shown to clients on the backend.
 */
object BackendToolWindowModeProvider {
    /**
     * Filled once in init. decryptString reads it by slot and leaves it unchanged.
     */
    private val encryptedStrings: Array<String?>
    /**
     * A lazy cache that parallels encryptedStrings slot for slot. A null entry means that slot has
     * not been decoded yet.
     */
    private val decryptedStrings: Array<String?>

    init {
        val strings = arrayOfNulls<String>(22)
        var count = 0
        // The first call starts at index 0 and returns the next free index. The second call
        // continues from that index, so both sources fill one array without overwriting each
        // other.
        count = unpackStrings("", '\u0007'.code, 125, strings, count)
        unpackStrings("", '1'.code, 123, strings, count)
        encryptedStrings = strings
        // It has the same length as encryptedStrings, so any slot valid in one array is valid in
        // the other.
        decryptedStrings = arrayOfNulls(22)
    }

    /**
     * The public entry point. Its result is the first source that answers, then adjusted for
     * controller sessions.
     */
    fun getBackendToolWindowMode(id: String?, session: ClientProjectSession): ToolWindowExtractorMode {
        BackendToolWindowHost.flowKeys()
        val unmappedMode = when {
            // A null id is disabled without consulting any source.
            id == null -> ToolWindowExtractorMode.DISABLE
            else -> {
                // In this elvis chain the first non-null result wins. The order is a registry
                // override, then the session's view-model extractor, then the first extension
                // point with a matching id, then the factory type. Only the last step always
                // yields a mode, so moving it earlier would hide every source after it.
                getForcedMode(id = id)
                ?: findViewModelExtractor(id = id, session = session)?.mode
                ?: ToolWindowExtractorEP.EP_NAME.findFirstSafe { it.id == id }?.mode
                ?: findToolWindowFactory(id).let { factory ->
                    if (factory is ViewModelToolWindowFactory) ToolWindowExtractorMode.PER_CLIENT
                    else getDefaultMode(id, session) // fallback to default mode
                }
            }
        }
        // A controller session never receives a mode that reports itself unsupported, because that
        // mode becomes DISABLE. Non-controller sessions get the mode unchanged, including
        // UNSUPPORTED.
        return when (session.isController && unmappedMode.isUnsupported()) {
            true -> ToolWindowExtractorMode.DISABLE
            else -> unmappedMode
        }
    }

    /** Computes default tool window mode. */
    private fun getDefaultMode(id: String, session: ClientProjectSession): ToolWindowExtractorMode {
        BackendToolWindowHost.flowKeys()
        // toInt keeps the low 32 bits. Each branch passes a different index, so each one reads its
        // own slot.
        val key = 119850107683903L
        // These ids are resolved the same way for every session, before the controller check
        // below.
        return when (id) {
            decryptString(-954713880 - -17497, -954713880 - -3457, key.toInt()),
            decryptString(-954713880 - -17498, 954713880 - 8181, key.toInt()),
            decryptString(-954713880 - -17499, -954713880 - 9441, key.toInt()),
            decryptString(-954713880 - -17500, 954713880 + 8636, key.toInt()) ->
                ToolWindowExtractorMode.MIRROR
            decryptString(-954713880 - -17501, 954713880 + 7258, key.toInt()) ->
                ToolWindowExtractorMode.FALLBACK
            decryptString(-954713880 - -17502, -954713880 - -8800, key.toInt()) -> ToolWindowExtractorMode.DISABLE
            else -> {
                // This branch tests the app session's controller flag, not the project session
                // flag used in getBackendToolWindowMode.
                val appSession: ClientAppSession = session.appSession
                if (appSession.isController) {
                    when (id) {
                        // For this id, a registry flag chooses between instancing and a per-client
                        // window.
                        decryptString(-954713880 - -17503, 954713880 - 12941, key.toInt()) ->
                            if (Registry.`is`(decryptString(-954713880 - -17504, -954713880 - 11795, key.toInt()))) ToolWindowExtractorMode.PROJECTOR_INSTANCING else ToolWindowExtractorMode.PER_CLIENT
                        decryptString(-954713880 - -17505, 954713880 + 5148, key.toInt()) ->
                            if (!Registry.`is`(decryptString(-954713880 - -17506, -954713880 - -13320, key.toInt()))) ToolWindowExtractorMode.MIRROR else ToolWindowExtractorMode.PROJECTOR_STEALING
                        // For this id, the mode follows BackendDebuggerHost.useLuxDebugger for
                        // this app session.
                        decryptString(-954713880 - -17507, -954713880 - -1204, key.toInt()) ->
                            if (BackendDebuggerHost.useLuxDebugger(appSession)) {
                                ToolWindowExtractorMode.PROJECTOR_STEALING
                            } else ToolWindowExtractorMode.FALLBACK
                        else ->
                            ToolWindowExtractorMode.PROJECTOR_STEALING
                    }
                } else {
                    // In the non-controller branch, unlisted ids end up UNSUPPORTED, while the
                    // controller branch uses PROJECTOR_STEALING for them.
                    when (id) {
                        decryptString(-954713880 - -17508, 954713880 - 4747, key.toInt()) ->
                            if (Registry.`is`(decryptString(-954713880 - -17509, 954713880 - 6298, key.toInt()))) ToolWindowExtractorMode.MIRROR else ToolWindowExtractorMode.UNSUPPORTED
                        decryptString(-954713880 - -17510, 954713880 - 17613, key.toInt()) ->
                            ToolWindowExtractorMode.MIRROR
                        decryptString(-954713880 - -17511, -954713880 - 7266, key.toInt()) ->
                            ToolWindowExtractorMode.PER_CLIENT
                        else ->
                            ToolWindowExtractorMode.UNSUPPORTED
                    }
                }
            }
        }
    }

    /**
     * Tells whether the tool window is one of the known safe tool windows.
     *
     * @param id tool window id
     */
    fun isSafeToolWindow(id: String) = BackendToolWindowHost.flowKeys().let {
        val key = 89318911301881L
        // Exactly two ids yield true. Every other id, including an empty one, yields false.
        when (id) {
            decryptString(771478020 - (-3973).toChar().code, 771346950 + (-20934).toChar().code, key.toInt()),
            decryptString(771478020 - (-3987).toChar().code, -771346950 + -(-14864).toChar().code, key.toInt())
                -> true
            else -> false
        }
    }

    private fun getForcedMode(id: String): ToolWindowExtractorMode? = BackendToolWindowHost.flowKeys().let {
        val key = 25559572170067L
        // The registry value holds entries separated by ';'. An empty value means no override, and
        // the method returns null at once.
        Registry.stringValue(decryptString(221770440 + (-30346).toChar().code, -221770440 - 9612, key.toInt())).let { modes ->
            if (modes.isEmpty()) null
            else {
                // For example, with "Foo = MIRROR;Bar" and id "Foo", the first entry splits into
                // "Foo " and " MIRROR". After trimming, the id matches and the result is MIRROR.
                // "Bar" has no '=', so it is skipped.
                modes.split(';').forEach { mode ->
                    val entries = mode.split('=', limit = 2)
                    // Because of limit = 2, a value containing '=' stays whole in the second piece
                    // instead of producing extra entries.
                    if (entries.size != 2) return@forEach // continue
                    if (id == entries[0].trim()) {
                        try {
                            // This return leaves getForcedMode itself, since forEach is inline. A
                            // name that is not a valid mode only logs a warning, and scanning
                            // continues, so a later valid entry for the same id can still win.
                            return ToolWindowExtractorMode.valueOf(entries[1].trim())
                        }
                        catch (e: IllegalArgumentException) { Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e) }
                    }
                }
                // No matching valid entry means no override, and the caller moves on to the next
                // source.
                null
            }
        }
    }

    fun getSupportedToolWindowsList() = BackendToolWindowHost.flowKeys().let {
        val key = 63911093903569L
        // CLion and AppCode get one bundle message, and every other IDE gets a different one.
        if (PlatformUtils.isCLion() || PlatformUtils.isAppCode()) SplitBackendBundle.message(decryptString(1980598770 - (-4040).toChar().code, -1980598770 - -(-18614).toChar().code, key.toInt()))
        else SplitBackendBundle.message(decryptString(1980598770 - (-4041).toChar().code, 1980598770 - (-16549).toChar().code, key.toInt()))
    }

    /**
     * Splits [packed] into length-prefixed segments (the first length is given), XOR-decodes each
     * one and stores it into [target] starting at [start]. Returns the next free index.
     */
    private fun unpackStrings(packed: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
        var count = start
        var length = firstLength
        var pos = 0
        while (true) {
            // Reads one segment of the current length, starting at pos.
            val chars = packed.substring(pos, pos + length).toCharArray()
            for (j in chars.indices) {
                // The shift cycles with period 7 over a character's position within its segment
                // and restarts at 0 for each new segment.
                val shift = when (j % 7) {
                    0 -> 71
                    1 -> 11
                    2 -> 85
                    3 -> 89
                    4 -> 81
                    5 -> 67
                    else -> 65
                }
                // XOR with (mask xor shift) is its own inverse, so applying it again restores the
                // input.
                chars[j] = (chars[j].code xor (mask xor shift)).toChar()
            }
            target[count++] = String(chars).intern()
            pos += length
            // The code of the character after each segment gives the next segment's length. pos++
            // skips that length character, and the loop stops once pos reaches the end.
            if (pos >= packed.length) return count
            length = packed[pos].code
            pos++
        }
    }

    /** Decodes the string in the slot selected by [index] and [key], caching the result. */
    private fun decryptString(index: Int, seed: Int, key: Int): String {
        // The slot is limited to 16 bits. It must fall within the 22 array slots, so index and key
        // have to be chosen as a pair.
        val slot = (index xor key xor 0x397f) and 0xffff
        // Each slot is decoded at most once, and later calls return the cached string.
        if (decryptedStrings[slot] == null) {
            val chars = encryptedStrings[slot]!!.toCharArray()
            // The low byte of the first character selects an offset from a fixed 256-entry table.
            // That character is then decoded in the loop below like all the others.
            val offset = when (chars[0].code and 0xff) {
                0 -> 5; 1 -> 169; 2 -> 114; 3 -> 93; 4 -> 135; 5 -> 84; 6 -> 37; 7 -> 18
                8 -> 202; 9 -> 23; 10 -> 52; 11 -> 197; 12 -> 152; 13 -> 156; 14 -> 246; 15 -> 31
                16 -> 141; 17 -> 103; 18 -> 219; 19 -> 128; 20 -> 214; 21 -> 188; 22 -> 36; 23 -> 12
                24 -> 145; 25 -> 15; 26 -> 233; 27 -> 77; 28 -> 228; 29 -> 127; 30 -> 94; 31 -> 131
                32 -> 42; 33 -> 168; 34 -> 238; 35 -> 55; 36 -> 62; 37 -> 130; 38 -> 218; 39 -> 106
                40 -> 49; 41 -> 180; 42 -> 144; 43 -> 1; 44 -> 119; 45 -> 159; 46 -> 64; 47 -> 175
                48 -> 162; 49 -> 13; 50 -> 165; 51 -> 248; 52 -> 209; 53 -> 179; 54 -> 20; 55 -> 53
                56 -> 116; 57 -> 220; 58 -> 29; 59 -> 183; 60 -> 17; 61 -> 74; 62 -> 227; 63 -> 4
                64 -> 166; 65 -> 231; 66 -> 83; 67 -> 105; 68 -> 223; 69 -> 100; 70 -> 134; 71 -> 48
                72 -> 14; 73 -> 239; 74 -> 237; 75 -> 158; 76 -> 89; 77 -> 190; 78 -> 147; 79 -> 24
                80 -> 32; 81 -> 208; 82 -> 73; 83 -> 28; 84 -> 232; 85 -> 56; 86 -> 66; 87 -> 22
                88 -> 142; 89 -> 177; 90 -> 72; 91 -> 122; 92 -> 148; 93 -> 80; 94 -> 107; 95 -> 213
                96 -> 164; 97 -> 126; 98 -> 10; 99 -> 241; 100 -> 236; 101 -> 21; 102 -> 140; 103 -> 234
                104 -> 174; 105 -> 205; 106 -> 182; 107 -> 0; 108 -> 181; 109 -> 112; 110 -> 132; 111 -> 137
                112 -> 124; 113 -> 155; 114 -> 101; 115 -> 50; 116 -> 151; 117 -> 125; 118 -> 110; 119 -> 30
                120 -> 69; 121 -> 167; 122 -> 58; 123 -> 226; 124 -> 222; 125 -> 6; 126 -> 16; 127 -> 99
                128 -> 115; 129 -> 92; 130 -> 225; 131 -> 249; 132 -> 200; 133 -> 199; 134 -> 139; 135 -> 150
                136 -> 33; 137 -> 120; 138 -> 104; 139 -> 111; 140 -> 91; 141 -> 68; 142 -> 216; 143 -> 192
                144 -> 153; 145 -> 86; 146 -> 9; 147 -> 171; 148 -> 247; 149 -> 244; 150 -> 78; 151 -> 173
                152 -> 129; 153 -> 163; 154 -> 245; 155 -> 35; 156 -> 204; 157 -> 60; 158 -> 250; 159 -> 113
                160 -> 243; 161 -> 185; 162 -> 102; 163 -> 54; 164 -> 224; 165 -> 81; 166 -> 193; 167 -> 3
                168 -> 176; 169 -> 2; 170 -> 196; 171 -> 206; 172 -> 51; 173 -> 255; 174 -> 252; 175 -> 154
                176 -> 215; 177 -> 217; 178 -> 211; 179 -> 96; 180 -> 43; 181 -> 117; 182 -> 138; 183 -> 221
                184 -> 109; 185 -> 121; 186 -> 201; 187 -> 149; 188 -> 157; 189 -> 7; 190 -> 194; 191 -> 41
                192 -> 44; 193 -> 108; 194 -> 189; 195 -> 240; 196 -> 34; 197 -> 39; 198 -> 85; 199 -> 207
                200 -> 191; 201 -> 45; 202 -> 253; 203 -> 38; 204 -> 118; 205 -> 26; 206 -> 229; 207 -> 187
                208 -> 242; 209 -> 123; 210 -> 46; 211 -> 88; 212 -> 79; 213 -> 161; 214 -> 97; 215 -> 160
                216 -> 230; 217 -> 198; 218 -> 65; 219 -> 133; 220 -> 8; 221 -> 71; 222 -> 146; 223 -> 210
                224 -> 251; 225 -> 61; 226 -> 90; 227 -> 170; 228 -> 47; 229 -> 254; 230 -> 70; 231 -> 172
                232 -> 57; 233 -> 63; 234 -> 184; 235 -> 27; 236 -> 203; 237 -> 98; 238 -> 95; 239 -> 75
                240 -> 87; 241 -> 19; 242 -> 11; 243 -> 195; 244 -> 235; 245 -> 67; 246 -> 59; 247 -> 143
                248 -> 212; 249 -> 76; 250 -> 136; 251 -> 25; 252 -> 178; 253 -> 82; 254 -> 186
                else -> 40
            }
            // The low byte of mixed seeds the even-position key, and its second byte seeds the
            // odd-position key.
            val mixed = seed xor key
            var evenKey = (mixed and 0xff) - offset
            // Subtracting the offset can go negative. For example, 10 - 30 = -20 wraps to 236,
            // which keeps the key in 0..255.
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate running keys. After each character, its key is
            // rotated right by 3 within 8 bits and XORed with the decoded character. Each output
            // therefore depends on every earlier decoded character of the same parity, so the
            // characters must be processed in order.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Interning makes every later result for this slot the same String instance.
            decryptedStrings[slot] = String(chars).intern()
        }
        return decryptedStrings[slot]!!
    }
}
