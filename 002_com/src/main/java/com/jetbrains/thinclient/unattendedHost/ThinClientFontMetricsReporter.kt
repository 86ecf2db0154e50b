/*
 * Builds and sends the host's font metrics to a remote control session so the client can measure
 * text with the same character advances. `initialize` registers triggers for display,
 * look-and-feel, editor color scheme and registry changes. Each trigger rebuilds a full
 * `RemoteTextRenderingProperties` snapshot for every distinct monitor scale, sets it on the
 * session, and records its keys in `sentMetricsKeys`. Separately, `onMisSizedTextRendering` turns
 * a `Graphics2D` state into a `FontMetricsKey`. It batches such keys in `scheduledMetricsKeys` and
 * flushes them on a later Swing event through `sendMetricsIfNotYet`, which captures only keys not
 * already sent and fires them as additional metrics. Both paths share `captureMetrics`, which
 * measures ASCII advances plus one CJK and one Hangul fallback width.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.application
import com.intellij.util.ui.UIUtil
import com.jetbrains.FontMetricsAccessor
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import javax.swing.SwingUtilities
import javax.swing.UIManager
import sun.java2d.SunGraphicsEnvironment

/**
 * Both reporting paths share two mutable key sets, one for keys already sent and one for keys
 * pending a flush, so a key is not captured twice.
 */
class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
    /**
     * Every advance in `captureMetrics` comes from this JetBrains Runtime accessor, which gives
     * per-code-point widths for a font under a given `FontRenderContext`.
     */
    private val fontMetricsAccessor: FontMetricsAccessor = JBR.getFontMetricsAccessor()

    /**
     * Used only to enumerate screen devices when computing monitor scales.
     */
    private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment

    /**
     * Holds the sorted distinct monitor scales. `initialize` advises on it, so a new list set here
     * triggers a full snapshot rebuild.
     */
    private val monitorScales = Property<List<Double>>(emptyList())

    /**
     * Holds the keys the client is known to have. Each full snapshot replaces the set wholesale,
     * and `sendMetricsIfNotYet` extends it. `onMisSizedTextRendering` uses it to avoid
     * re-capturing metrics that were already delivered.
     */
    private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()

    // keys waiting to be reported, so we don't queue a separate event for them
    private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

    /**
     * Takes each screen's default horizontal scale, removes duplicates and sorts. For example, two
     * monitors at 2.0 and one at 1.0 give [1.0, 2.0], so each scale is captured once per font
     * variant.
     */
    private fun updateMonitorScales() {
        monitorScales.value = graphicsEnvironment.screenDevices.map { it.defaultConfiguration.defaultTransform.scaleX }.distinct().sorted()
    }

    // the AI panel font is the base UI font enlarged by 10%, rounded to a whole size
    private fun aiPanelDefaultFontSize(baseUiFontSize: Float) = Math.round(baseUiFontSize * 1.1f).toFloat()

    /**
     * Lists the (size, style) pairs captured for the UI font. For a base size of 13 this gives
     * (14, plain), because round(14.3) is 14, then (13, bold), (13, plain), (12, plain), (11,
     * plain) and (9, plain).
     */
    private fun typicallyUsedFontVariants(baseUiFontSize: Float): List<Pair<Float, Int>> {
        return listOf(Pair(aiPanelDefaultFontSize(baseUiFontSize), Font.PLAIN),
            // default font size and bold
            Pair(baseUiFontSize, Font.BOLD),
            // default font size and plain
            Pair(baseUiFontSize, Font.PLAIN),
            // smaller sizes, plain
            Pair(baseUiFontSize - 1, Font.PLAIN),
            Pair(baseUiFontSize - 2, Font.PLAIN),
            Pair(baseUiFontSize - 4, Font.PLAIN))
    }

    /**
     * Builds one render context from the transform and hints and records the advance of every code
     * point 0..127. It then measures a CJK and a Hangul advance. The key is built from the same
     * inputs, using the requested size rather than the font's own, and converts the AWT hints to
     * the model's values, so a client lookup matches exactly what was measured.
     */
    private fun captureMetrics(fontType: FontType, font: Font, fontStyle: Int, fontSize: Float, transform: AffineTransform, antialiasingHint: Any, fractionalMetricsHint: Any): FontMetrics {
        val fontRenderContext = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
        // just ASCII
        val codePointsToTrack = 0..127
        // The range starts at 0, so each code point is its own index in this 128-element array.
        val advances = FloatArray(codePointsToTrack.count())
        val metrics = fontMetricsAccessor.getMetrics(font, fontRenderContext)
        for (codePoint in codePointsToTrack) {
            advances[codePoint] = fontMetricsAccessor.codePointWidth(metrics, codePoint).toFloat()
        }

        // Editor text may draw glyphs missing from the primary font with a fallback font. The CJK
        // and Hangul widths are therefore measured on the fallback-aware font for the Editor type,
        // and on the font itself for UI and Monospaced.
        val relevantFont = when (fontType) {
            FontType.Editor -> UIUtil.getFontWithFallback(font)
            FontType.UI, FontType.Monospaced -> font
        }

        val relevantMetrics = fontMetricsAccessor.getMetrics(relevantFont, fontRenderContext)
        // These two widths are sent as the advances for CJK and Hangul characters, since only
        // ASCII is tracked per code point.
        val fallbackCJKAdvance = fontMetricsAccessor.codePointWidth(relevantMetrics, 0x4E00) // CJK UNIFIED IDEOGRAPHS
        val fallbackKoreanAdvance = fontMetricsAccessor.codePointWidth(relevantMetrics, 0xAC00) // HANGUL SYLLABLES

        return FontMetrics(
                FontMetricsKey(fontType, fontStyle, fontSize, transform.scaleX.toFloat(), antialiasingHint.textAntiAliasingHintToLx(), fractionalMetricsHint.fractionalMetricsEnabled()),
                CharacterAdvances(advances, fallbackCJKAdvance, fallbackKoreanAdvance))
    }

    /**
     * Every trigger below funnels into `updateFontMetrics`. Listeners are tied either to
     * `lifetime` or to a disposable nested in it, so all of them stop when the session lifetime
     * ends.
     */
    override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
        val stringKey = 140145274809718L.toInt()
        // The message bus connection and both registry listeners are registered against this
        // disposable and are removed with it.
        val metricsDisposable = lifetime.createNestedDisposable()

        // Rebuilds the whole snapshot and publishes it. It does nothing when the registry flag is
        // off; `false` is passed as the default.
        fun updateFontMetrics() {
            if (!Registry.`is`(decodeString(-1999997130 - -7899, -1999997130 - -15975, 81490709480298L.toInt()), false)) {
                // reporting is switched off in the registry
                return
            }

            val textRenderingProperties = getTextRenderingProperties()
            session.textRenderingProperties.set(textRenderingProperties)
            // The set is cleared before refilling, so keys from earlier fonts or scales are
            // dropped. If the client later reports them mis-sized, `sendMetricsIfNotYet` captures
            // them again.
            sentMetricsKeys.clear()
            textRenderingProperties.fontMetrics.mapTo(sentMetricsKeys) { it.key }
        }

        // Display changes can add or remove monitors or change their scale. The rescan is posted
        // to the UI thread, and a new list reaches `updateFontMetrics` through `monitorScales`.
        lifetime.addDisplayChangeListener {
            UIUtil.invokeLaterIfNeeded { updateMonitorScales() }
        }

        // Fills the scales before advising, so the snapshot never reads the initial empty list.
        // With an empty list, every capture loop would produce nothing.
        updateMonitorScales()

        monitorScales.advise(lifetime) {
            updateFontMetrics()
        }

        // The connection is bound to `metricsDisposable`, so both subscriptions end with the
        // session lifetime.
        val connection = application.messageBus.connect(metricsDisposable)

        // A look-and-feel change can replace the UI and monospaced fonts and the UI text hints.
        connection.subscribe(LafManagerListener.TOPIC, LafManagerListener {
            updateFontMetrics()
        })
        // A color scheme change can change the editor font family, size or subfamilies.
        connection.subscribe(EditorColorsManager.TOPIC, EditorColorsListener {
            updateFontMetrics()
        })
        // These two registry values also trigger a rebuild after they change. The listeners are
        // removed with `metricsDisposable`.
        Registry.get(decodeString(491905710 + (-27251).toChar().code, 491905710 + (-26056).toChar().code, stringKey)).addListener(object : RegistryValueListener {
            override fun afterValueChanged(value: RegistryValue) {
                updateFontMetrics()
            }
        }, metricsDisposable)
        Registry.get(decodeString(491905710 + (-27252).toChar().code, -491905710 + -(-27265).toChar().code, stringKey)).addListener(object : RegistryValueListener {
            override fun afterValueChanged(value: RegistryValue) {
                updateFontMetrics()
            }
        }, metricsDisposable)
    }

    /**
     * Called with the `Graphics2D` a text run was drawn with. It derives a key and adds it to the
     * pending batch. Only the first key of a batch schedules a flush, so a burst of calls in one
     * event produces a single send.
     */
    override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
        val stringKey = 50212623477783L.toInt()
        if (!Registry.`is`(decodeString(160822890 + 751, 160822890 - 15084, stringKey), false)) {
            // reporting is switched off in the registry
            return
        }

        // Only three font families map to a type. Any other family returns null and nothing is
        // reported. The scale is read from the graphics device configuration, the same value
        // `updateMonitorScales` collects.
        fun Graphics2D.toMetricsKey(): FontMetricsKey? {
            val font = font
            return FontMetricsKey(
                fontType = when (font.family) {
                    decodeString(160822890 + 764, 160822890 - 2933, stringKey) -> FontType.UI
                    decodeString(160822890 + 765, 160822890 - 22375, stringKey) -> FontType.Monospaced
                    decodeString(160822890 + 762, 160822890 - 26428, stringKey) -> FontType.Editor
                    else -> return null
                },
                style = font.style,
                fontSize = font.size2D,
                monitorScale = deviceConfiguration.defaultTransform.scaleX.toFloat(),
                antiAliasing = getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING).textAntiAliasingHintToLx(),
                fractionalMetrics = getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS).fractionalMetricsEnabled()
            )
        }

        val key = g.toMetricsKey() ?: return

        // Emptiness must be read before `add`, because only the call that makes the set non-empty
        // may post the flush. Later keys join that pending batch.
        val scheduledWasEmpty = scheduledMetricsKeys.isEmpty()

        // A key already waiting in this batch needs nothing more.
        if (!scheduledMetricsKeys.add(key)) {
            return
        }

        if (scheduledWasEmpty) {
            // The flush runs on a later Swing event and clears the set afterwards, so the next key
            // starts a new batch. For example, keys A, B, A within one event lead to one send of
            // {A, B}.
            SwingUtilities.invokeLater {
                sendMetricsIfNotYet(session, scheduledMetricsKeys)
                scheduledMetricsKeys.clear()
            }
        }
    }

    /**
     * For each key, `add` both tests and marks it as sent. Keys already present are logged at
     * debug level and skipped; others are marked before capture. A matching font, transform and
     * hints are rebuilt from the key, so the result equals what the full snapshot would produce
     * for that key.
     */
    private fun sendMetricsIfNotYet(session: RemoteControlSession, keys: Collection<FontMetricsKey>) {
        val stringKey = 124336663423043L.toInt()
        val metrics = mutableListOf<FontMetrics>()
        for (key in keys) {
            if (!sentMetricsKeys.add(key)) {
                logger.debug { decodeString(1655151960 + 24546, -1655151960 - -1533, stringKey) + key + decodeString(1655151960 + 24547, -1655151960 - 3485, stringKey) }
                continue
            }

            // UI and Monospaced fonts are derived from look-and-feel defaults at the key's style
            // and size. Editor fonts are built through `FontFamilyService` using the global
            // scheme's regular and bold subfamilies.
            val font = when (key.fontType) {
                FontType.UI -> {
                    UIManager.getFont(decodeString(1655151960 + 24543, -1655151960 - 1067, stringKey)).deriveFont(key.style, key.fontSize)
                }
                FontType.Editor -> {
                    val fontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
                    FontFamilyService.getFont(decodeString(1655151960 + 24536, 1655151960 - 4574, stringKey), fontPreferences.regularSubFamily,
                        fontPreferences.boldSubFamily, key.style, key.fontSize)
                }
                FontType.Monospaced -> {
                    UIManager.getFont(decodeString(1655151960 + 24540, 1655151960 - 3968, stringKey)).deriveFont(key.style, key.fontSize)
                }
            }

            // Uses a uniform scale, so a key scale of 1.5 gives scale(1.5, 1.5), matching the
            // transform the snapshot uses for that monitor.
            val transform = key.monitorScale.toDouble().let { AffineTransform.getScaleInstance(it, it) }
            val antialiasingHint = key.antiAliasing.toAwtHint()
            val fractionalMetricsHint = key.fractionalMetrics.fractionalMetricsAwtHint()

            val fontMetrics = captureMetrics(key.fontType, font!!, key.style, key.fontSize, transform!!, antialiasingHint, fractionalMetricsHint)

            logger.info(decodeString(1655151960 + 24541, -1655151960 - 22982, stringKey) + key)
            metrics.add(fontMetrics)
        }

        // Avoids firing an empty event when every key was already sent.
        if (metrics.isNotEmpty()) {
            session.additionalFontMetrics.fire(metrics)
        }
    }

    /**
     * Reads the antialiasing and fractional-metrics settings for the UI and editor scopes. It then
     * captures three groups: UI font variants, editor font variants and the monospaced font. Each
     * group is captured only when the current font's name or family matches an expected value;
     * otherwise it logs and contributes an empty list.
     */
    private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
        val stringKey = 92046112220510L.toInt()
        val uiHint = AntialiasingType.getKeyForCurrentScope(false)

        val uiFractionalMetricsHint = AppUIUtil.getAdjustedFractionalMetricsValue()

        val editorHint = AntialiasingType.getKeyForCurrentScope(true)
        val editorFractionalMetricsHint = UISettings.editorFractionalMetricsHint

        // Read once, so every capture in this snapshot uses the same scales.
        val scales = monitorScales.value

        val uiAntialiasing = uiHint!!.textAntiAliasingHintToLx()
        val uiFractionalMetrics = uiFractionalMetricsHint.fractionalMetricsEnabled()
        val editorAntialiasing = editorHint!!.textAntiAliasingHintToLx()
        val editorFractionalMetrics = editorFractionalMetricsHint.fractionalMetricsEnabled()

        logger.info(decodeString(668063790 + (-26658).toChar().code, 668063790 + (-32279).toChar().code, stringKey) + uiAntialiasing +
            decodeString(668063790 + (-26659).toChar().code, 668063790 + 25976, stringKey) + uiFractionalMetrics +
            decodeString(668063790 + (-26660).toChar().code, -668063790 - 32534, stringKey) + editorAntialiasing +
            decodeString(668063790 + (-26661).toChar().code, -668063790 - 30833, stringKey) + editorFractionalMetrics +
            decodeString(668063790 + (-26662).toChar().code, -668063790 - 20056, stringKey) + scales)

        // metrics for every monitor scale, plus the hint combinations a client may render with besides the default one
        fun captureMetrics(fontType: FontType, font: Font, fontStyle: Int, fontSize: Float): List<FontMetrics> {
            // For each scale, there is always one capture with the hints of the font's own scope,
            // either editor or UI. Extra captures cover the other scope's hints, because the same
            // font may also be rendered under them.
            val fontMetrics = ArrayList<FontMetrics>()
            for (monitorScale in scales) {
                val transform = AffineTransform.getScaleInstance(monitorScale, monitorScale)!!

                val antialiasingHint = if (fontType == FontType.Editor) editorHint else uiHint
                val fractionalMetricsHint = if (fontType == FontType.Editor) editorFractionalMetricsHint else uiFractionalMetricsHint

                fontMetrics.add(this.captureMetrics(fontType, font, fontStyle, fontSize, transform, antialiasingHint!!, fractionalMetricsHint))

                // A UI font with differing fractional metrics also gets (UI antialiasing, editor
                // fractional metrics). An Editor font whose antialiasing or fractional metrics
                // differ also gets (UI antialiasing, UI fractional metrics). Monospaced fonts
                // never enter this branch.
                if (fontType != FontType.Monospaced && editorFractionalMetricsHint != uiFractionalMetricsHint ||
                    fontType == FontType.Editor && editorHint != uiHint) {
                    fontMetrics.add(this.captureMetrics(fontType, font, fontStyle, fontSize, transform, uiHint!!,
                        if (fontType == FontType.Editor) uiFractionalMetricsHint else editorFractionalMetricsHint))
                }

                // When both hints differ, the Editor type gets a third capture. For example, with
                // 2 scales that gives 3 × 2 = 6 metrics per editor size and style.
                if (fontType == FontType.Editor && editorHint != uiHint && editorFractionalMetricsHint != uiFractionalMetricsHint) {
                    fontMetrics.add(this.captureMetrics(fontType, font, fontStyle, fontSize, transform, uiHint!!, editorFractionalMetricsHint))
                }
            }
            return fontMetrics
        }

        // When the font's name differs from the expected value, no UI metrics are sent at all.
        val font = UIManager.getFont(decodeString(668063790 + (-26663).toChar().code, -668063790 - 17093, stringKey))
        val uiFontMetrics = run {
            if (font.name != decodeString(668063790 + (-26664).toChar().code, 668063790 + (-25273).toChar().code, stringKey)) {
                logger.info(decodeString(668063790 + (-26667).toChar().code, 668063790 + 16208, stringKey))
                emptyList()
            } else {
                // Each variant is captured at every scale. With base 13, two scales and equal
                // hints, this gives 6 × 2 = 12 metrics.
                val metrics = typicallyUsedFontVariants(font.size2D).flatMap { (fontSize, fontStyle) ->
                    captureMetrics(FontType.UI, font.deriveFont(fontStyle, fontSize)!!, fontStyle, fontSize)
                }

                logger.info(decodeString(668063790 + (-26665).toChar().code, 668063790 + (-27460).toChar().code, stringKey) + font.name +
                    decodeString(668063790 + (-26666).toChar().code, -668063790 + -(-22914).toChar().code, stringKey) +
                    metrics.map { it.key.fontSize }.distinct())
                metrics
            }
        }

        // These are the global scheme's current editor font settings, the same source
        // `sendMetricsIfNotYet` uses for Editor keys.
        val liveEditorFontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
        val family = liveEditorFontPreferences.fontFamily
        val editorFontMetrics = run {
            if (family != decodeString(668063790 + (-26670).toChar().code, -668063790 + -(-29790).toChar().code, stringKey)) {
                logger.info(decodeString(668063790 + (-26642).toChar().code, 668063790 + (-25145).toChar().code, stringKey))
                emptyList()
            } else {
                // The set removes duplicate sizes. An editor size of 13 with a UI base of 13 gives
                // {13, 14}. Each size is captured in four styles at every scale and hint
                // combination; for example, two scales and differing antialiasing give 2 × 4 × 2 ×
                // 2 = 32 metrics.
                val fontSizes = setOf(liveEditorFontPreferences.getSize2D(family), font.size2D, aiPanelDefaultFontSize(font.size2D))
                val regularSubFamily = liveEditorFontPreferences.regularSubFamily
                val boldSubFamily = liveEditorFontPreferences.boldSubFamily

                val metrics = fontSizes.flatMap { fontSize ->
                    // plain, bold, italic, bold italic
                    (0..3).flatMap { fontStyle ->
                        captureMetrics(FontType.Editor, FontFamilyService.getFont(family, regularSubFamily, boldSubFamily, fontStyle, fontSize), fontStyle, fontSize)
                    }
                }

                logger.info(decodeString(668063790 + (-26640).toChar().code, -668063790 + -(-29941).toChar().code, stringKey) + family +
                    decodeString(668063790 + (-26641).toChar().code, 668063790 + 19711, stringKey) + fontSizes)
                metrics
            }
        }

        // When the name differs from the expected value, monospaced metrics are skipped.
        val monoFont = UIManager.getFont(decodeString(668063790 + (-26643).toChar().code, 668063790 + (-29239).toChar().code, stringKey))
        val actualMonoFontSize = monoFont.size2D
        val monoFontMetrics = run {
            if (monoFont.name != decodeString(668063790 + (-26644).toChar().code, 668063790 + 26275, stringKey)) {
                logger.info(decodeString(668063790 + (-26646).toChar().code, -668063790 - 26028, stringKey))
                emptyList()
            } else {
                // the mono font is served in the plain style only
                val metrics = captureMetrics(FontType.Monospaced, monoFont!!, 0, actualMonoFontSize)
                logger.info(decodeString(668063790 + (-26645).toChar().code, 668063790 + (-30682).toChar().code, stringKey) + actualMonoFontSize)
                metrics
            }
        }

        // Concatenates UI, editor and monospaced metrics in that order. Their keys become the new
        // `sentMetricsKeys` in `updateFontMetrics`.
        return RemoteTextRenderingProperties(uiAntialiasing, uiFractionalMetrics, editorAntialiasing, editorFractionalMetrics,
            uiFontMetrics + editorFontMetrics + monoFontMetrics)
    }

    /**
     * Holds the string table behind `decodeString`.
     */
    companion object {
        /**
         * Filled by `init` in entry order; a slot computed in `decodeString` indexes this array.
         */
        private val encodedStrings: Array<String?>
        /**
         * Lazily filled cache parallel to `encodedStrings`. A non-null slot is returned without
         * decoding again.
         */
        private val decodedStrings: Array<String?>

        /**
         * A 256-entry table indexed by the low byte of an entry's first encoded character. It
         * supplies the shift subtracted from both key bytes in `decodeString`.
         */
        private val FIRST_CHAR_SHIFTS = intArrayOf(
            245, 175, 187, 47, 99, 123, 20, 43, 186, 60,
            107, 10, 83, 84, 189, 39, 247, 121, 153, 29,
            202, 5, 133, 63, 61, 3, 232, 95, 251, 88,
            11, 197, 178, 168, 92, 218, 41, 165, 170, 82,
            21, 208, 124, 45, 6, 216, 7, 236, 215, 180,
            114, 196, 152, 115, 16, 249, 244, 103, 137, 90,
            128, 167, 58, 55, 219, 238, 49, 246, 226, 217,
            142, 44, 131, 91, 122, 70, 51, 108, 12, 227,
            212, 46, 25, 221, 111, 233, 66, 31, 130, 136,
            239, 62, 220, 234, 54, 158, 110, 198, 205, 190,
            52, 48, 120, 159, 77, 79, 150, 237, 8, 188,
            15, 162, 242, 135, 72, 194, 71, 253, 118, 2,
            14, 177, 69, 164, 1, 50, 40, 22, 193, 26,
            146, 32, 134, 222, 126, 166, 119, 117, 104, 210,
            81, 160, 36, 139, 59, 203, 254, 172, 138, 155,
            225, 87, 230, 201, 243, 67, 57, 206, 98, 38,
            129, 204, 42, 30, 37, 211, 200, 163, 64, 255,
            149, 93, 4, 80, 154, 127, 116, 76, 185, 231,
            65, 105, 112, 97, 241, 157, 161, 199, 148, 9,
            68, 24, 209, 151, 56, 101, 53, 27, 144, 156,
            109, 240, 140, 252, 191, 250, 145, 18, 17, 106,
            35, 195, 73, 113, 28, 85, 182, 89, 19, 248,
            75, 213, 181, 78, 96, 179, 224, 0, 34, 147,
            223, 229, 184, 169, 174, 13, 125, 228, 192, 207,
            143, 214, 23, 102, 74, 86, 94, 183, 235, 141,
            33, 176, 173, 171, 100, 132)

        /**
         * Splits each blob into entries and undoes a positional mask on each one. Results go into
         * 45 slots numbered across both blobs in order.
         */
        init {
            val strings = arrayOfNulls<String>(45)
            val mask = intArrayOf(42, 108, 115, 16, 20, 61, 22)
            var count = 0
            // two packed blobs; every entry after the first one of a blob is prefixed with its length
            for ((blob, firstLength, blobKey) in listOf(Triple("", 70, 127), Triple("", 2, 56))) {
                var offset = 0
                var length = firstLength
                // Each pass takes `length` characters, unmasks them, stores the entry and
                // advances. After the first entry, the next character gives the following entry's
                // length and is skipped. Because that length is a character code, an entry can
                // exceed 255 characters.
                while (true) {
                    val chars = blob.substring(offset, offset + length).toCharArray()
                    for (j in chars.indices) {
                        // `j` restarts at 0 for each entry, so the seven-value mask cycles from
                        // its start in every entry, xored with the blob's own key.
                        chars[j] = (chars[j].code xor (blobKey xor mask[j % 7])).toChar()
                    }
                    strings[count++] = String(chars).intern()
                    offset += length
                    if (offset >= blob.length) break
                    length = blob[offset].code
                    offset++
                }
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(45)
        }

        // string constants are stored encoded; each one is decoded on first use and cached
        private fun decodeString(index: Int, seed: Int, key: Int): String {
            // The three arguments are xored with a constant to pick a slot, keeping the low 16
            // bits. The result must fall inside the 45-slot arrays, or indexing throws.
            val slot = (index xor key xor 0x1551) and 0xffff
            // `seed` and `key` only affect the first decode of a slot; later calls return the
            // cached string whatever they pass.
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                val shift = FIRST_CHAR_SHIFTS[chars[0].code and 0xff]
                // The low byte keys even positions and the next byte keys odd positions. Each has
                // the shift subtracted and wraps into 0..255; for example, 16 − 20 gives 252.
                val mixed = seed xor key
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
                        // The key is rotated right by three bits within a byte, then xored with
                        // the character just produced. Each later character at the same parity
                        // therefore depends on earlier ones, so decoding must run left to right.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Interned and cached, so repeat lookups return the same instance.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
