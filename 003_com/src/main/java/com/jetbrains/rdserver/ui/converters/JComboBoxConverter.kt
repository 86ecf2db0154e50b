/*
 * Converts a Swing JComboBox into a remote UI model control, choosing an editor-backed combo box
 * when the Swing box is editable and a plain one otherwise. `convert` builds that control, copies
 * the enabled flag, hooks default property tracking, maps one tracked client property onto
 * validation states and may wrap the result in an empty border. Selection made on the model side
 * is written back to the Swing box between the optional `beforeModelChange` and `afterModelChange`
 * hooks. For the non-editable form, a list data listener rebuilds the items while the lifetime
 * lives. Property keys and values come from a string table in the companion, which `decrypt`
 * decodes on first use.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {

    /**
     * Both builders are cast to `BeControlWithValidationOnProperty` so the enabled, tracking,
     * validation and border steps below apply to either form alike.
     */
    override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
        val property = if (!component.isEditable)
            getNonEditable(component, lifetime, trackOptions) as BeControlWithValidationOnProperty
        else
            getEditable(component, lifetime, trackOptions) as BeControlWithValidationOnProperty

        property.enabled.set(component.isEnabled)

        ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, property, lifetime)
        // The callback maps the tracked value onto a validation result. A value matching neither
        // decoded string and not null hits no branch, because the `when` has no else, so the
        // previous result stays in place.
        ComponentPropertiesTrackerUtil.trackComponentNamedProperty(
            component,
            decrypt(1086046020 + (-9324 and 0xFFFF), 1086046020 + (-15718 and 0xFFFF), 66530129523616L.toInt()),
            trackOptions,
            lifetime
        ) {
            when (it) {
                decrypt(-265416750 + 5776, -265416750 - 1492, 53304573693726L.toInt()) ->
                    property.validationResult.set(ValidationResult(ValidationStates.validationError))
                decrypt(-265416750 + 5787, -265416750 + 4316, 53304573693726L.toInt()) ->
                    property.validationResult.set(ValidationResult(ValidationStates.validationWarning))
                null ->
                    property.validationResult.set(ValidationResult(ValidationStates.validationPassed))
            }
        }

        // Only a Boolean true passes this comparison; null or any other value returns the control
        // without a border.
        if (component.getClientProperty(
                decrypt(1086046020 + (-9317 and 0xFFFF), 1086177090 - (-8651 and 0xFFFF), 66530129523616L.toInt())
            ) == true
        ) {
            return property.withBorder(BeEmptyBorder())
        }

        return property
    }

    private fun getEditable(
        component: JComboBox<T>,
        lifetime: Lifetime,
        trackOptions: TrackOptions
    ): BeEditorComboBox {
        // Each item is drawn by the box's own renderer into a throwaway JList, unselected and
        // without focus, and the renderer output is then converted. The item models get a fresh
        // TrackOptions carrying only the session.
        val beControls = convertItems(component) { value, i ->
            val list = JList<T>()
            val rendererComponent = component.renderer.getListCellRendererComponent(list, value, i, false, false)!!
            rendererComponent.toBeModel(TrackOptions(trackOptions.session, false), lifetime)
        }

        val editorComponent = component.editor.editorComponent

        // The editor is converted with the caller's options, so the text field follows the same
        // tracking as the combo box itself.
        val editor = editorComponent.toBeModel(trackOptions, lifetime)

        val beComboBox = BeEditorComboBox(editor)
        // The item list is filled once here; this path installs no listener on the Swing model.
        beComboBox.values.addAll(beControls)
        beComboBox.validationStyle.set(ValidationStyle.Border)
        // Each index change from the model is pushed into Swing. Unlike the non-editable path,
        // this is not gated on `modelChangeTrack`.
        beComboBox.selectedIndex.change.advise(lifetime) {
            trackOptions.beforeModelChange?.invoke()
            component.selectedIndex = it
            trackOptions.afterModelChange?.invoke()
        }

        return beComboBox
    }

    private fun getNonEditable(
        component: JComboBox<T>,
        lifetime: Lifetime,
        trackOptions: TrackOptions
    ): BeComboBox {
        // This is a local function so that `refresh` below can rebuild the items with exactly the
        // same rendering.
        fun convertNonEditableItems(): List<BeControl> = convertItems(component) { value, i ->
            val list = JList<T>()
            val rendererComponent = component.renderer.getListCellRendererComponent(list, value, i, false, false)!!
            rendererComponent.toBeModel(TrackOptions(trackOptions.session, false), lifetime)
        }

        // This is a var because `refresh` replaces it, and the selection callback must search the
        // current list to turn a chosen control back into an index.
        var beControls = convertNonEditableItems()

        // Fallback chain: with selectedIndex -1, `getOrNull` gives null, so the first item is
        // used. With an empty model, the renderer's output for a null value at index 0 is
        // converted instead.
        val selected = beControls.getOrNull(component.selectedIndex)
            ?: beControls.firstOrNull()
            ?: component.renderer.getListCellRendererComponent(JList<T>(), null, 0, false, false)
                .toBeModel(trackOptions, lifetime)

        val beComboBox = combobox(
            lifetime,
            beControls,
            selected,
            "",
            {
                // The callback acts only when model changes are tracked. It writes to the
                // provider's component when that is a JComboBox, otherwise to this one. If the
                // chosen control is not in `beControls`, `indexOf` yields -1, which clears the
                // Swing selection.
                if (trackOptions.modelChangeTrack) {
                    trackOptions.beforeModelChange?.invoke()
                    (trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*> ?: component).selectedIndex =
                        beControls.indexOf(it)
                    trackOptions.afterModelChange?.invoke()
                }
            },
            { it })

        // The listener is installed only when component changes are tracked.
        if (trackOptions.componentChangeTrack) {
            // Re-converts the items whenever the Swing model changes
            val listDataListener = object : ListDataListener {
                override fun intervalAdded(e: ListDataEvent?) = refresh()

                override fun intervalRemoved(e: ListDataEvent?) = refresh()

                override fun contentsChanged(e: ListDataEvent?) = refresh()

                // Every event rebuilds all items regardless of the reported range. Reassigning
                // `beControls` keeps the selection callback's `indexOf` aligned with the values
                // shown.
                private fun refresh() {
                    val items = convertNonEditableItems()
                    beControls = items
                    beComboBox.values.clear()
                    beComboBox.values.addAll(items)
                }
            }
            // The listener is added only if the lifetime is still alive and is removed when it
            // terminates, so the Swing model does not keep it afterwards.
            lifetime.bracketIfAlive(
                {
                    component.model.addListDataListener(listDataListener)
                },
                {
                    component.model.removeListDataListener(listDataListener)
                }
            )
        }

        return beComboBox
    }

    /**
     * The size is read once and each index is converted in order, so an empty model yields an
     * empty list.
     */
    private fun <R> convertItems(component: JComboBox<T>, itemConverter: (T?, Int) -> R): List<R> {
        val size = component.model.size
        return buildList(size) {
            for (i in 0 until size) {
                add(itemConverter(component.model.getElementAt(i), i))
            }
        }
    }

    companion object {
        /**
         * Cycled by character position (j % 7) when the init block unpacks each chunk.
         */
        private val CHUNK_MASKS = intArrayOf(108, 43, 114, 23, 48, 112, 122)

        /**
         * Holds 256 entries, so the low byte of any entry's first character indexes it in
         * `decrypt`.
         */
        private val KEY_SHIFTS = intArrayOf(
            41, 26, 45, 3, 54, 83, 35, 56, 32, 40,
            115, 248, 251, 1, 19, 93, 46, 118, 92, 137,
            21, 113, 171, 57, 62, 106, 80, 192, 60, 116,
            167, 133, 29, 224, 184, 172, 121, 223, 134, 36,
            79, 108, 72, 146, 206, 101, 104, 53, 114, 152,
            20, 250, 0, 130, 25, 164, 95, 239, 126, 220,
            65, 55, 141, 18, 228, 11, 143, 27, 253, 211,
            48, 149, 33, 244, 242, 246, 73, 182, 7, 240,
            88, 204, 238, 209, 219, 187, 100, 86, 226, 42,
            155, 91, 255, 39, 175, 166, 99, 221, 132, 125,
            122, 241, 230, 199, 139, 117, 249, 218, 190, 207,
            90, 135, 12, 189, 16, 120, 183, 158, 84, 170,
            70, 82, 43, 78, 75, 202, 85, 245, 216, 17,
            252, 105, 161, 127, 205, 61, 185, 173, 179, 96,
            214, 67, 227, 22, 89, 24, 178, 148, 52, 215,
            142, 47, 119, 44, 157, 203, 217, 129, 243, 154,
            236, 112, 66, 150, 31, 5, 138, 63, 163, 212,
            23, 194, 107, 160, 103, 196, 28, 234, 145, 174,
            181, 247, 8, 153, 128, 229, 188, 77, 136, 193,
            156, 147, 68, 140, 222, 64, 208, 151, 235, 177,
            110, 13, 14, 200, 176, 15, 97, 231, 191, 232,
            98, 71, 38, 34, 210, 81, 76, 2, 165, 233,
            58, 123, 6, 186, 197, 124, 37, 131, 94, 51,
            10, 254, 180, 50, 168, 111, 49, 237, 102, 87,
            59, 69, 109, 195, 198, 144, 225, 213, 162, 201,
            9, 74, 4, 169, 159, 30
        )

        /**
         * Entries are filled by the init block and read by `decrypt`; `decryptedStrings` caches
         * results at the same indices.
         */
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        // Unpacks the length-prefixed chunks of the two encoded blobs into the string table
        init {
            // The table has 11 slots, shared by the chunks of both blobs.
            val strings = arrayOfNulls<String>(11)
            var count = 0
            var blob = ""
            var blobLength = blob.length
            var chunkLength = 9
            var offset = -1
            var key = 102
            var secondBlob = false
            while (true) {
                // The offset starts at -1, so the first increment lands on 0; later increments
                // step past the length character read at the end of the previous chunk.
                offset++
                val chars = blob.substring(offset, offset + chunkLength).toCharArray()
                var j = 0
                do {
                    // Each character is XORed with the current blob key combined with the mask for
                    // its position.
                    chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
                    j++
                } while (j < chars.size)
                strings[count++] = String(chars).intern()
                offset += chunkLength
                // The character right after a chunk holds the next chunk's length.
                if (offset < blobLength) {
                    chunkLength = blob[offset].code
                    continue
                }
                // Once the second blob is used up, the loop ends; otherwise it restarts on the
                // second blob with its own key and first chunk length.
                if (secondBlob) {
                    break
                }
                blob = ""
                blobLength = blob.length
                chunkLength = 2
                offset = -1
                key = 90
                secondBlob = true
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(11)
        }

        // Decodes one entry of the string table on first use and caches it
        private fun decrypt(id: Int, seed: Int, key: Int): String {
            // The index is masked to 16 bits and must fall inside the 11-slot table.
            val index = (id xor key xor 0x297b) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                val shift = KEY_SHIFTS[chars[0].code and 0xff]
                val mixed = seed xor key
                // The even and odd keys come from the low and second bytes of `seed xor key`,
                // minus the shift, wrapped into 0..255. For example, a low byte of 10 with shift
                // 41 gives -31, which becomes 225.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // The key rotates right by 3 within eight bits and mixes in the decoded
                        // character, so each character depends on earlier ones of the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // The result is cached, so later calls with the same index skip decoding.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
