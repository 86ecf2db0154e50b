/*
 * Builds an internal connection-settings tab as a scrollable panel. getControl stores the model
 * from the subclass's getModel(lifetime, project) in _model for as long as the lifetime lives, and
 * every builder reads it back through getModel(), so the model must be set before any panel is
 * built. The tab shows an enable checkbox with a reset link. When the setting is off it shows a
 * message. When it is on it shows collapsible ping, connection-state and connection-config
 * sections, and each section's expanded flag is written back to the model's component state. UI
 * text comes from a companion string table that is decoded on demand and cached by slot.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredProperty
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigDurationProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigIntProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigProperty
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.checkbox
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.scrollablePanel
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withCustomTextStyle
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import org.jetbrains.annotations.ApiStatus
import kotlin.time.DurationUnit

/**
 * Subclasses supply the model factory and the transport and wire drop actions, and may add panels
 * through addAdditionalPanels.
 */
@Suppress("OPT_IN_IS_NOT_ENABLED")
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetTab : ConnectionConfigInternalWidgetCustomizationSingleSide {

  /**
   * Called last while building the connection panel, so anything added here appears only while the
   * setting is enabled; by default it adds nothing.
   */
  open fun addAdditionalPanels(grid: VerticalGridBuilder, lifetime: Lifetime, project: Project) {
  }

  /**
   * Availability comes only from the application-level ConnectionConfigurationWidgetService; the
   * project argument is not consulted.
   */
  override fun isAvailable(project: Project): Boolean {
    return service<ConnectionConfigurationWidgetService>().isAvailable()
  }

  /**
   * Set when getControl's lifetime opens and cleared when it terminates; it is null at every other
   * time.
   */
  private var _model: ConnectionConfigInternalWidgetModel? = null

  /**
   * Names of stored component-state properties that requireReset skips, so changes to these four
   * never make the reset link appear.
   */
  private val propertiesExpandState: Array<String> = arrayOf(
    decryptString(-1161280200 - -22941, -1161280200 - -23837, 59894480185306L.toInt()),
    decryptString(-1161280200 - -22940, 1161280200 - 15978, 59894480185306L.toInt()),
    decryptString(-1161280200 - -22943, 1161280200 - 42815, 59894480185306L.toInt()),
    decryptString(-1161280200 - -22942, 1161280200 - 17381, 59894480185306L.toInt())
  )

  /**
   * Called once per getControl; the returned model is subscribed to proxy state and wire stats for
   * that same lifetime.
   */
  abstract fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel
  abstract fun dropTransport(project: Project)
  abstract fun dropWire(project: Project)

  /**
   * Throws IllegalStateException if called before getControl has stored a model or after its
   * lifetime has terminated.
   */
  protected fun getModel() = _model
                             ?: kotlin.error(decryptString(758239950 - 65104, -758108880 - 51396, 36046902357369L.toInt()))

  override fun getControl(
    lifetime: Lifetime,
    project: Project,
  ): BeControl {
    // bracketIfAlive runs the opening block only while the lifetime is alive and runs the closing
    // block on termination; the builders below depend on the opening block having run first.
    lifetime.bracketIfAlive({
                              // Both subscriptions use the tab's lifetime, so they end together
                              // with the UI that reads their values.
                              _model = getModel(lifetime, project).apply {
                                subscribeOnProxyState(lifetime)
                                startWireStatsUpdater(lifetime)
                              }
                            },
                            {
                              // Clearing the model on termination means any later getModel() call
                              // fails fast rather than touching a stale model.
                              _model = null
                            })

    // The three sections are built as separate grids so that the two lower ones can be shown or
    // hidden as a whole.
    return scrollablePanel(verticalScroll = BeScrollbarPolicy.VERTICAL) {
      val enableTogglePanel = verticalGrid {
        enableTogglePanel(lifetime)
      }

      val disabledTextPanel = verticalGrid {
        disabledTextPanel()
      }

      val connectionPanel = verticalGrid {
        pingPanel(lifetime)
        connectionStatePanel(lifetime, project)
        connectionConfigPanel(lifetime)
        addAdditionalPanels(this, lifetime, project)
      }

      // A null value counts as disabled: for null or false the disabled text is shown and the
      // connection panel is hidden, and only true reverses this.
      getModel().enabledProperty.advise(lifetime) { isEnabled ->
        disabledTextPanel.setVisibility(isEnabled != true)
        connectionPanel.setVisibility(isEnabled == true)
      }

      verticalGrid {
        row { enableTogglePanel }
        row { disabledTextPanel }
        row { connectionPanel }
      }.withMargin(15, 20, 20, 20)
    }

  }

  /**
   * Puts the enable checkbox, bound two-way to enabledProperty, and the reset link in one row;
   * newRowChild starts the row and existingRowChild appends to it.
   */
  private fun VerticalGridBuilder.enableTogglePanel(lifetime: Lifetime) {
    row {
      verticalGrid(decryptString(-66452490 - -20789, 66452490 - 29898, 116750162455614L.toInt())) {
        newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, withParentBaseline = false) {
          checkbox(
            label = PlatformSplitBundle.message(decryptString(-1319743830 - 14459, -1319743830 - 4502, 139222684643129L.toInt())),
            property = getModel().enabledProperty,
            lifetime = lifetime
          )
        }

        existingRowChild(BeSizingType.Fit, 1, withParentBaseline = false) {
          createResetButton(lifetime)
        }
      }
    }
  }

  /**
   * The link is needed only when the service reports enabled and at least one stored property
   * outside propertiesExpandState differs from its default.
   */
  private fun requireReset(): Boolean {
    return service<ConnectionConfigurationWidgetService>().isEnabled()
           && !getModel().getComponentState().isEqualToDefault {
      it.name !in propertiesExpandState
    }
  }

  /**
   * Keeps only the properties accepted by filter and checks that each still equals its default; if
   * the filter leaves no properties, all() returns true and no reset is reported.
   */
  private fun BaseState.isEqualToDefault(
    filter: (StoredProperty<Any>) -> Boolean = { true },
  ): Boolean =
    __getProperties().filter { filter(it) }.all { it.isEqualToDefault() }

  private fun VerticalGridBuilder.disabledTextPanel() {
    row {
      label(PlatformSplitBundle.message(decryptString(-1558553370 - 47423, -1558553370 - 32737, 4837691759285L.toInt()))).withMargin(left = DISABLED_LABEL_MARGIN_LEFT)
    }
  }

  /**
   * Several subscriptions set the link's visibility, and whichever fires last decides it. The
   * enabled toggle hides the link when disabled, the ping delays show it when their text is empty,
   * and every config property recomputes requireReset.
   */
  private fun createResetButton(lifetime: Lifetime): BeLink {
    val link: BeLink = link(PlatformSplitBundle.message(decryptString(-1644273150 - -19702, 1644273150 - 27880, 37513888602086L.toInt())), lifetime) { getModel().resetConfiguration() }
    getModel().enabledProperty.advise(lifetime) { link.setVisibility(it == true && requireReset()) }

    // An empty delay box shows the link even when all stored values equal their defaults; for
    // example, clearing the direct ping delay to "" makes it visible.
    getModel().delayPingDirectProperty.subscribeOnChange(lifetime) {
      link.setVisibility(it.value.isEmpty() || requireReset())
    }
    getModel().delayPingUiProperty.subscribeOnChange(lifetime) {
      link.setVisibility(it.value.isEmpty() || requireReset())
    }
    getModel().getConnectionConfigProperties().forEach { property ->
      property.subscribeOnChange(lifetime) {
        link.setVisibility(requireReset())
      }
    }

    // Sets the starting visibility, because the change subscriptions above fire only on later
    // changes.
    link.setVisibility(requireReset())
    return link
  }

  /**
   * The section holds a direct ping row and a UI ping row, and opens expanded or collapsed
   * according to pingPanelExpanded in the component state.
   */
  private fun VerticalGridBuilder.pingPanel(lifetime: Lifetime) {
    row {
      verticalGrid(decryptString(1305850410 - 4009, 1305850410 - 1473, 98946150701998L.toInt())) {
        createPingRow(this, lifetime, PingKind.DIRECT)
        createPingRow(this, lifetime, PingKind.UI)
      }.inCollapsiblePanel(
        title = PlatformSplitBundle.message(decryptString(1305850410 - 4010, 1305850410 - 7726, 98946150701998L.toInt())),
        isInitiallyExpanded = getModel().getComponentState().pingPanelExpanded,
      ).apply {
        // Writing every toggle back to the component state lets a rebuilt tab reopen with the same
        // expansion.
        isExpanded.advise(lifetime) {
          getModel().getComponentState().pingPanelExpanded = it
        }
      }
    }
  }

  /**
   * Adds five cells to one row: the kind description, the live ping value, a text label, the delay
   * text box and its unit combo box.
   */
  private fun createPingRow(
    verticalGridBuilder: SpanGridBuilder,
    lifetime: Lifetime,
    kind: PingKind
  ) {
    val pingReadableValue = when (kind) {
      PingKind.DIRECT -> getModel().pingsDirectProperty
      PingKind.UI -> getModel().pingUiProperty
    }

    val property = when (kind) {
      PingKind.DIRECT -> getModel().delayPingDirectProperty
      PingKind.UI -> getModel().delayPingUiProperty
    }
    // A stored delay that does not parse as Long is replaced by an empty string before binding, so
    // "abc" becomes "" while "250" is kept.
    if (property.value.value.toLongOrNull() == null) {
      property.value.set("")
    }

    verticalGridBuilder.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, withParentBaseline = false) {
      label(kind.description).withSubItemMargin()
    }

    verticalGridBuilder.existingRowChild(BeSizingType.Fit, 1, withParentBaseline = false) {
      // The live ping value uses a monospace font with a minimum width of 50.
      label(pingReadableValue, lifetime)
        .withCustomTextStyle(BeFontStyle.MONOSPACE)
        .withMinSize(width = 50)
        .withMargin(left = 20)
    }

    verticalGridBuilder.existingRowChild(BeSizingType.Fit, 1, withParentBaseline = false) {
      label(PlatformSplitBundle.message(decryptString(1659870480 + 56599, -1659870480 - 44130, 82504661844746L.toInt())))
        .withMargin(left = 25)
    }

    verticalGridBuilder.existingRowChild(BeSizingType.Fit, 1, withParentBaseline = false) {
      // The text box edits the delay string in place, and intValueTextBoxValidationRule checks
      // every value entered.
      textBox(property.value, lifetime).withValidationRule(
        lifetime,
        ::intValueTextBoxValidationRule
      )
        .withMargin(left = 5)
    }

    verticalGridBuilder.existingRowChild(BeSizingType.Fit, 1, withParentBaseline = false) {
      durationUnitComboBox(lifetime, property)
    }
  }

  /**
   * Holds the transport and wire status rows; its expanded flag is stored in
   * connectionStatePanelExpanded, in the same way as the ping section.
   */
  private fun VerticalGridBuilder.connectionStatePanel(lifetime: Lifetime, project: Project) {
    row {
      verticalGrid(decryptString(-1960413990 - 52802, -1960413990 - 47735, 123078543286196L.toInt())) {
        transportPanel(this, lifetime, project)
        wirePanel(this, lifetime, project)
      }.inCollapsiblePanel(
        title = PlatformSplitBundle.message(decryptString(-1960413990 - 52795, 1960413990 + 39653, 123078543286196L.toInt())),
        isInitiallyExpanded = getModel().getComponentState().connectionStatePanelExpanded,
      ).apply {
        isExpanded.advise(lifetime) {
          getModel().getComponentState().connectionStatePanelExpanded = it
        }
      }
    }
  }

  private fun transportPanel(
    verticalGridBuilder: SpanGridBuilder,
    lifetime: Lifetime,
    project: Project
  ) {
    verticalGridBuilder.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, withParentBaseline = false) {
      label(PlatformSplitBundle.message(decryptString(-54656190 - 42294, -54656190 - 58598, 70660856669990L.toInt()))).withSubItemMargin()
    }
    // Fill sizing lets the transport speed label take the row's spare width, unlike the Fit cells
    // around it.
    verticalGridBuilder.existingRowChild(BeSizingType.Fill, 1, withParentBaseline = false) {
      label(getModel().transportSpeedStateProperty, lifetime)
        .withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    verticalGridBuilder.existingRowChild(BeSizingType.Fit, 1, withParentBaseline = false) {
      // The button only delegates to the subclass's dropTransport for this project.
      button(PlatformSplitBundle.message(decryptString(-1243854300 - 1083, 1243854300 - 1606, 96019532741824L.toInt())), lifetime) { dropTransport(project) }
        .withMargin(left = 20)
    }
  }

  private fun wirePanel(
    verticalGridBuilder: SpanGridBuilder,
    lifetime: Lifetime,
    project: Project
  ) {
    verticalGridBuilder.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, withParentBaseline = false) {
      label(PlatformSplitBundle.message(decryptString(-1062715560 - -1985, -1062715560 - 11005, 7770658569777L.toInt()))).withSubItemMargin()
    }
    verticalGridBuilder.existingRowChild(BeSizingType.Fit, 1, withParentBaseline = false) {
      label(getModel().wireConnectionStateProperty, lifetime)
        .withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    verticalGridBuilder.existingRowChild(BeSizingType.Fit, 1, withParentBaseline = false) {
      // The button only delegates to the subclass's dropWire for this project.
      button(PlatformSplitBundle.message(decryptString(-819711780 - 11822, 819711780 - 16345, 75145567517577L.toInt())), lifetime) {
        dropWire(project)
      }
        .withMargin(left = 20)
    }
  }

  /**
   * The section lists every configurable connection property; its expansion is stored in
   * connectionConfigPanelExpanded.
   */
  private fun VerticalGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    row {
      verticalGrid(decryptString(-352447230 - -25330, 352447230 - 2458, 68608160026322L.toInt())) {
        connectionControlPanel(this, lifetime)
      }.inCollapsiblePanel(
        title = PlatformSplitBundle.message(decryptString(-352447230 - -25333, -352447230 - -283, 68608160026322L.toInt())),
        isInitiallyExpanded = getModel().getComponentState().connectionConfigPanelExpanded,
      ).apply {
        isExpanded.advise(lifetime) {
          getModel().getComponentState().connectionConfigPanelExpanded = it
        }
      }
    }
  }

  private fun connectionControlPanel(
    verticalGridBuilder: SpanGridBuilder,
    lifetime: Lifetime
  ) {
    // With two arguments, this call resolves to the private member overload below rather than to
    // the one-argument VerticalGridBuilder extension, so it does not recurse.
    connectionConfigPanel(verticalGridBuilder, lifetime)
  }

  private fun connectionConfigPanel(
    verticalGridBuilder: SpanGridBuilder,
    lifetime: Lifetime
  ) {
    // Adds one row per property, in the order the model returns them.
    getModel().getConnectionConfigProperties().forEach {
      addConnectionConfigProperty(verticalGridBuilder, lifetime, it)
    }
  }

  /**
   * Each row holds the property name, a validated value text box, and either a unit combo box or a
   * static suffix label.
   */
  private fun addConnectionConfigProperty(
    verticalGridBuilder: SpanGridBuilder,
    lifetime: Lifetime,
    property: ConnectionConfigProperty<*>
  ) {
    verticalGridBuilder.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, withParentBaseline = false) {
      label(property.name).withSubItemMargin()
    }
    // Applies the same normalization as for ping delays: a value that does not parse as Long is
    // replaced by "".
    if (property.value.value.toLongOrNull() == null) {
      property.value.set("")
    }
    verticalGridBuilder.existingRowChild(BeSizingType.Fit, 1, withParentBaseline = false) {
      textBox(property.value, lifetime).withValidationRule(
        lifetime,
        ::intValueTextBoxValidationRule
      )
        .withMargin(left = 10)
    }

    // Duration properties get a unit combo box and int properties get their suffix wrapped in a
    // fixed Property. Any other subtype throws, so a new ConnectionConfigProperty subtype needs
    // its own branch here.
    val control: BeControl = when (property) {
      is ConnectionConfigDurationProperty -> durationUnitComboBox(lifetime, property)
      is ConnectionConfigIntProperty -> label(Property(property.suffix), lifetime)
      else -> kotlin.error(decryptString(-1086701370 - 54238, -1086832440 + 63270, 93304956311029L.toInt()))
    }
    verticalGridBuilder.existingRowChild(BeSizingType.Fit, 1, withParentBaseline = false) {
      control.withMargin(left = 5)
    }
  }

  /**
   * Parses the text as Int. Text that does not parse, such as "" or "1.5", gets the first error,
   * "-5" gets the negative-value error, and "0" or "42" passes. A value such as "3000000000"
   * passes the Long check used when building the rows but fails here.
   */
  private fun intValueTextBoxValidationRule(valueString: String): ValidationCheckResult {
    val value = valueString.toIntOrNull()
    return when {
      value == null -> ValidationCheckResult(decryptString(1164294810 + 13871, -1164294810 - -6081, 76140015929813L.toInt()))
      value < 0 -> ValidationCheckResult(decryptString(1164294810 + 13876, -1164294810 - 1753, 76140015929813L.toInt()))
      else -> ValidationCheckResult(state = ValidationStates.validationPassed)
    }
  }

  /**
   * The combo box is bound to the property's unit, offers the model's durationUnitValues, and
   * shows each choice through shorten(). Its width is capped at 150.
   */
  private fun durationUnitComboBox(
    lifetime: Lifetime,
    property: ConnectionConfigDurationProperty
  ): BeControl = combobox(property.unit, lifetime, ConnectionConfigInternalWidgetModel.durationUnitValues) {
    label(it.shorten())
  }.withMargin(left = 5).withMaxSize(width = 150)

  /**
   * Protected, so that subclasses can indent their own sub-items by the same 20 units.
   */
  protected fun BeControl.withSubItemMargin(): BeControl {
    return withMargin(left = SUB_ITEM_MARGIN_LEFT)
  }

  /**
   * MILLISECONDS gets a short decoded label, and every other unit shows its enum name, for example
   * SECONDS.
   */
  @NlsSafe
  private fun DurationUnit.shorten(): String = when (this) {
    DurationUnit.MILLISECONDS -> decryptString(-925354200 - -18896, 925354200 - 42986, 117751748704737L.toInt())
    else -> this.name
  }

  companion object {

    /**
     * Left indent for sub-item labels inside the collapsible sections.
     */
    private const val SUB_ITEM_MARGIN_LEFT: Int = 20
    /**
     * Left indent for the message shown while the setting is disabled.
     */
    private const val DISABLED_LABEL_MARGIN_LEFT: Int = 27

    /**
     * Seven values that unpackSegments cycles through by character index modulo 7.
     */
    private val SEGMENT_KEY = intArrayOf(103, 64, 19, 13, 65, 11, 98)

    /**
     * 256 entries, indexed by the low byte of an entry's first stored character to get the shift
     * that decryptString subtracts from both starting keys.
     */
    private val CHAR_KEY_TABLE = intArrayOf(
      171, 142, 223, 56, 97, 23, 236, 85, 147, 202, 167, 58, 3, 65, 46, 154,
      213, 47, 206, 2, 182, 73, 90, 81, 163, 101, 203, 40, 190, 4, 26, 138,
      127, 44, 77, 148, 80, 105, 69, 193, 233, 136, 124, 180, 121, 169, 170, 248,
      221, 246, 240, 226, 204, 123, 78, 165, 41, 18, 70, 166, 239, 122, 67, 183,
      60, 52, 210, 215, 17, 214, 53, 219, 109, 96, 0, 87, 76, 100, 6, 31,
      230, 160, 255, 247, 61, 249, 231, 141, 191, 225, 84, 177, 42, 113, 218, 5,
      222, 126, 19, 48, 234, 83, 139, 98, 28, 175, 43, 244, 195, 30, 54, 188,
      252, 10, 1, 104, 99, 150, 253, 174, 245, 228, 243, 24, 32, 55, 38, 29,
      114, 229, 181, 115, 130, 151, 254, 232, 237, 36, 33, 71, 205, 49, 173, 201,
      95, 189, 35, 168, 45, 158, 117, 152, 91, 37, 111, 140, 179, 196, 86, 192,
      155, 102, 63, 251, 50, 57, 39, 129, 159, 217, 59, 64, 197, 143, 27, 125,
      164, 92, 242, 14, 149, 208, 178, 22, 227, 25, 75, 9, 110, 241, 161, 198,
      153, 106, 157, 103, 176, 131, 118, 156, 62, 209, 74, 216, 186, 128, 66, 7,
      12, 116, 220, 137, 108, 8, 224, 235, 133, 51, 144, 21, 72, 93, 15, 146,
      82, 79, 120, 20, 185, 172, 13, 250, 119, 68, 112, 135, 184, 34, 207, 11,
      212, 94, 16, 200, 145, 194, 162, 107, 132, 89, 211, 134, 238, 199, 88, 187
    )

    /**
     * Filled when the class initializes by two unpackSegments calls; the second call continues at
     * the slot index returned by the first, so together they fill one table of 44 slots.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(44).also { table ->
      val count = unpackSegments(table, 0, "", 0x11, 2)
      unpackSegments(table, count, "", 'I'.code, 8)
    }

    /**
     * Cache parallel to encryptedStrings; a slot is filled the first time decryptString resolves
     * it.
     */
    private val decryptedStrings: Array<String?> = arrayOfNulls(44)

    // Splits a packed string into length-prefixed segments, unmasks each one and stores it in the table.
    private fun unpackSegments(table: Array<String?>, start: Int, packed: String, firstLength: Int, mask: Int): Int {
      // count is the next free slot; it starts at start and is returned once the input is used up.
      var count = start
      var length = firstLength
      // Starting at -1 means the increment at the top of the loop reads the first segment from
      // index 0; on later passes it steps over the length character.
      var position = -1
      while (true) {
        position++
        val chars = packed.substring(position, position + length).toCharArray()
        for (index in chars.indices) {
          // Each character is XORed with mask XOR SEGMENT_KEY[index % 7], where index is the
          // position within the segment rather than within the whole string.
          chars[index] = (chars[index].code xor (mask xor SEGMENT_KEY[index % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        position += length
        // After a segment, position points at the character holding the next segment's length;
        // reaching the end instead ends the loop.
        if (position >= packed.length) {
          return count
        }
        length = packed[position].code
      }
    }

    // Decodes the table entry selected by index and seed, caching the result.
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // Only the low 16 bits of index XOR seed XOR a constant are kept, and the result must be a
      // slot from 0 to 43.
      val slot = (index xor seed xor 0xffffb90f.toInt()) and 0xffff
      // A cached value is returned directly, so each slot is decoded at most once.
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The shift is taken from the first character before decoding, because the loop below
      // overwrites that character.
      val shift = CHAR_KEY_TABLE[chars[0].code and 0xff]
      val mixed = key xor seed
      // The starting key for even positions is the low byte of key XOR seed minus the shift,
      // wrapped into 0..255; for example, 10 - 30 = -20 becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The key for odd positions is built the same way from the second byte of key XOR seed.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and then XORed with the character just
          // decoded, so each character depends on the previous one at the same parity; for
          // example, a key of 1 rotates to 32.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          // The odd-position key rolls forward in the same way, independently of the even one.
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The interned result is cached in the slot so that later calls with the same slot return
      // it.
      val value = String(chars).intern()
      decryptedStrings[slot] = value
      return value
    }
  }
}
