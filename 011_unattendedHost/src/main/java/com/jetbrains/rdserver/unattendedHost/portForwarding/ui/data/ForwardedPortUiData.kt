/*
 * Builds and keeps in sync one row of the port-forwarding table for a single forwarded port.
 * Reactive properties hold the row's name, description, port texts, status icon, tooltip and error
 * flag, and asLineInTable turns them into controls ordered by the requested columns. Subclasses
 * supply the target and counterpart specifics. When a port replaces an earlier one, or the status
 * changes, reset copies the port's number, name and description back into the properties and then
 * calls onReset. Status changes swap the cell contents between a link, an editable text box and an
 * error label, and the text-box validators feed hasError.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.icon
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bedsl.dsl.setElement
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.unattendedHost.controllerSession
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingBackendControlCenterColumns
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatus
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatusProperty
import org.jetbrains.annotations.Nls
import javax.swing.Icon

/**
 * Abstract base for one table row. The constructor lifetime bounds the subscriptions made by reset
 * and by the state updaters that use the field. The lifetime passed to asLineInTable bounds only
 * the controls built there. forwardedPort seeds forwardedPortProperty and may be null until a port
 * exists.
 */
abstract class ForwardedPortUiData(
  val lifetime: Lifetime,
  forwardedPort: ForwardedPort? = null,
) {
  /**
   * Subclasses decide which side counts as target and which as counterpart. asLineInTable shows
   * the prefixes as gray labels, and the value properties hold port numbers as text.
   */
  abstract val name: String
  abstract val targetPortPrefix: String
  abstract val targetPortValueProperty: IProperty<String>
  abstract val counterpartPortPrefix: String
  abstract val counterpartPortValueProperty: IProperty<String>
  abstract val isReadOnly: Boolean


  /**
   * Both controls receive the same local URL grid and remote port text box built in asLineInTable.
   * Each subclass picks which shared control, or a control of its own, fills each port-value
   * column.
   */
  abstract fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl
  abstract fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl

  abstract val portToForwardOrNull: Int?
  abstract val preferedServerSocketPortNumberOrNull: Int?

  val forwardedPortProperty = Property<ForwardedPort?>(forwardedPort)
  /**
   * Holds both the status and the icon shown for it. A status change triggers reset and then
   * updatePortStatus through the subscription set up in createLocalPortWithUrl.
   */
  val statusProperty = PortForwardingStatusProperty()
  /**
   * Backs the editable remote port text box and is appended to the URL of direct-port links.
   */
  internal val remotePortValueProperty = Property("")
  /**
   * Backs the text box shown while the status is Pending and is the visible text of local links.
   * For exposed ports it is overwritten with the exposed URL.
   */
  @Nls internal val localPortValueProperty = Property("")
  val nameProperty: IProperty<String> = Property("")
  val isReadOnlyProperty: IProperty<Boolean> = Property(false)
  val descriptionProperty: IProperty<String> = Property("")
  val tooltipProperty = Property("")
  /**
   * Both the remote-port and the pending local-port text boxes write their validation outcome
   * here. Whichever validation result arrives last decides the value.
   */
  private val myHasError: IOptProperty<Boolean> = OptProperty(false)
  val hasError: IOptPropertyView<Boolean>
    get() = myHasError

  init {
    // old is optional and is empty on the first notification. reset therefore runs only when a
    // port replaces a previous non-null port, and not for the initial value.
    forwardedPortProperty.adviseWithPrev(lifetime) { old, new ->
      if (old.asNullable != null) {
        reset()
      }
    }
  }

  /**
   * Called by [reset] after the target port, name and description were updated from the [ForwardedPort] set in [forwardedPortProperty].
   *
   * @param forwardedPort the instance described by [ForwardedPortUiData]
   */
  abstract fun onReset(forwardedPort: ForwardedPort)

  /**
   * Does nothing until a port is set. The target port, name and description are filled first so
   * that onReset sees the updated properties.
   */
  fun reset() {
    val forwardedPort = forwardedPortProperty.value ?: return

    updateTargetPortValueProperty(forwardedPort)

    updateNameProperty(forwardedPort)

    updateDescriptionProperty(forwardedPort)

    onReset(forwardedPort)
  }

  /**
   * All controls are built once, before the columns are mapped. A null set yields an empty list.
   * The result follows the set's iteration order, and a column listed twice would return the same
   * control instance twice.
   */
  fun asLineInTable(lifetime: Lifetime, columns: Set<PortForwardingBackendControlCenterColumns>?): List<BeControl> {
    val statusIcon = icon(lifetime, statusProperty.icon)
    tooltipProperty.flowInto(lifetime, statusIcon.tooltip)

    val nameControl = textBox(nameProperty, lifetime)

    @Suppress("HardCodedStringLiteral")
    val targetPortTextPrefix = targetPortPrefix.lowercase().replaceFirstChar { it.titlecaseChar() }
    val labelPresentation = richText(targetPortTextPrefix.toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)).withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))

    @Suppress("HardCodedStringLiteral")
    val counteractionContextPort = richText(counterpartPortPrefix.lowercase().toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)).withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))
    val arrow = richText("".toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
    // The text box is built before the grid because the grid's status and port subscriptions
    // disable it or read its state.
    val remotePortTextBox = createRemotePortTextBox(lifetime, remotePortValueProperty)
    val url = createLocalPortWithUrl(lifetime, remotePortTextBox, nameControl)

    val targetPortValue = getTargetPortControl(url, remotePortTextBox)
    val counteractionContextPortValue = getCounterpartPortControl(url, remotePortTextBox)

    // Each column maps to exactly one prebuilt control. The when expression covers every column
    // constant, so adding a column means adding a branch here.
    return columns?.map {
      when (it) {
        PortForwardingBackendControlCenterColumns.STATUS -> statusIcon
        PortForwardingBackendControlCenterColumns.NAME -> nameControl
        PortForwardingBackendControlCenterColumns.TARGET_PORT_PREFIX_TEXT -> labelPresentation
        PortForwardingBackendControlCenterColumns.TARGET_PORT_VALUE -> targetPortValue
        PortForwardingBackendControlCenterColumns.ARROW_TEXT -> arrow
        PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_PREFIX_TEXT -> counteractionContextPort
        PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_VALUE -> counteractionContextPortValue
      }
    } ?: emptyList()
  }

  /**
   * Translates the socket state into a row status. Setting the status triggers the status
   * subscription, if the row has been built. For example, Assigned with port 8080 first sets the
   * counterpart text to "8080" and then sets Success.
   */
  fun updateStateDependentData(newState: ServerSocketPortState) {
    statusProperty.status.set(
      when (newState) {
        is ServerSocketPortState.Assigned -> {
          // The counterpart text is written before the status is set, so the link built on Success
          // already sees the assigned port.
          counterpartPortValueProperty.set(newState.port.toString())
          PortForwardingStatus.Success
        }
        is ServerSocketPortState.FailedToAssign -> {
          PortForwardingStatus.Error(newState.reason)
        }
        is ServerSocketPortState.NotAssigned -> {
          PortForwardingStatus.Pending
        }
      }
    )
  }

  private fun updateTargetPortValueProperty(forwardedPort: ForwardedPort) {
    targetPortValueProperty.set(forwardedPort.targetPortNumber.toString())
  }

  private fun updateNameProperty(forwardedPort: ForwardedPort) {
    // A null presentation name shows as empty text.
    nameProperty.set(forwardedPort.presentation.name ?: "")

    // Edits made in the name box are written back to the port's presentation for the whole class
    // lifetime.
    nameProperty.advise(lifetime) { newName ->
      forwardedPort.presentation.name = newName
    }
  }

  private fun updateDescriptionProperty(forwardedPort: ForwardedPort) {
    descriptionProperty.set(forwardedPort.presentation.description.orEmpty())

    // As with the name, description edits flow back into the port's presentation.
    descriptionProperty.advise(lifetime) { newDescription ->
      forwardedPort.presentation.description = newDescription
    }
  }

  /**
   * Mirrors sourcePortProperty into portToUpdateProperty, copying only valid port strings. For
   * example, "abc" is not a number, so the target receives empty text.
   */
  protected fun advisePortValueUpdate(lifetime: Lifetime, sourcePortProperty: IProperty<String>, portToUpdateProperty: IProperty<String>) {
    sourcePortProperty.advise(lifetime) { currentValue ->
      val portNumber = currentValue.toIntOrNull()
      val newValue = if (portNumber != null && isPortNumberValid(portNumber)) currentValue else ""
      portToUpdateProperty.set(newValue)
    }
  }

  /**
   * Returns the parsed port only if it parses and lies in the valid range, and returns null
   * otherwise. The logging uses lambdas, so the messages are built only when debug logging is
   * enabled.
   */
  protected fun getValidPortNumberOrNull(portString: String): Int? {
    val portToForward = portString.toIntOrNull()
    logger.debug { "${decodeString(1099724478, -1099697217, 114713181784020L.toInt())}$portToForward" }
    if (portToForward == null) {
      logger.debug { "${decodeString(1099724473, -1099695265, 114713181784020L.toInt())}$portString" }
      return null
    }
    val isPortValid = isPortNumberValid(portToForward)
    logger.debug {
      "${decodeString(1099724472, 1099700312, 114713181784020L.toInt())}$portString" +
      "${decodeString(1099724475, -1099713772, 114713181784020L.toInt())}$isPortValid"
    }
    if (!isPortValid) return null
    logger.debug { "${decodeString(1099724474, -1099712455, 114713181784020L.toInt())}$portToForward" }
    return portToForward
  }

  /**
   * Per-client reversed ports open through a protocol event. All other ports get a plain link
   * whose target is a fixed prefix followed by the remote port text.
   */
  private fun createLocalUrlLink(lifetime: Lifetime, forwardedPort: ForwardedPort, localPortValue: String, remotePortValue: String): BeLink =
    if (!forwardedPort.configuration.isPerClientReversedForwardedPort())
      createDirectPortLocalUrlLink(lifetime, localPortValue, remotePortValue)
    else
      createReversePortLocalUrlLink(lifetime, localPortValue)


  private fun createDirectPortLocalUrlLink(lifetime: Lifetime, localPortValue: String, remotePortValue: String): BeLink =
    link(localPortValue, lifetime, "${decodeString(-1746319021, 1746319808, 95139566893090L.toInt())}$remotePortValue")


  /**
   * The link carries no target. A click fires openUrlInBrowser on the controller session's port
   * forwarding model, with a fixed prefix followed by the local port text.
   */
  private fun createReversePortLocalUrlLink(lifetime: Lifetime, localPortValue: String): BeLink =
    link(localPortValue, lifetime) {
      application.controllerSession.protocol.portForwardingModel.openUrlInBrowser.fire("${decodeString(-1596393120, 1596424016, 124289360005146L.toInt())}$localPortValue")
    }


  /**
   * The validator runs on each edit. Any result other than passed marks the row as having an
   * error.
   */
  private fun createRemotePortTextBox(lifetime: Lifetime, portProperty: IProperty<String>): BeTextBox {
    val remotePortTextBoxValidator = getRemotePortTextBoxValidator()
    val remotePortValueTextBox: BeTextBox = textBox(portProperty, lifetime).withValidationRule(lifetime, remotePortTextBoxValidator)

    remotePortValueTextBox.validationResult.advise(lifetime) {
      myHasError.set(it.state != ValidationStates.validationPassed)
    }

    return remotePortValueTextBox
  }

  /**
   * The grid starts empty and is filled only by three subscriptions: status changes, port changes
   * and read-only mode. A later subscription's setElement replaces an earlier one's; for an
   * exposed port, the exposed link set by the port subscription replaces the content set on the
   * status change.
   */
  protected fun createLocalPortWithUrl(lifetime: Lifetime, remotePortValueTextBox: BeTextBox, nameTextBox: BeTextBox): BeGrid {
    val localPortWithUrlGrid = horizontalGrid {}
    statusProperty.status.advise(lifetime) { status ->
      reset()
      updatePortStatus(status, remotePortValueTextBox, localPortWithUrlGrid)
    }

    forwardedPortProperty.advise(lifetime) { forwardedPort ->
      if (forwardedPort != null && forwardedPort.configuration.isExposedPort()) {
        // The cast relies on isExposedPort meaning the configuration is a UrlExposure.
        updateRowAsExposed(forwardedPort.configuration as PortConfiguration.UrlExposure, remotePortValueTextBox, localPortWithUrlGrid)
      }
      else {
        updatePortStatus(statusProperty.status.value, remotePortValueTextBox, localPortWithUrlGrid)
      }
    }

    // This branch only disables controls and swaps in a link. Nothing in this method re-enables
    // them if the flag turns false again.
    isReadOnlyProperty.whenTrue(lifetime) {
      updateRowAsReadonly(remotePortValueTextBox, localPortWithUrlGrid, nameTextBox)
    }

    return localPortWithUrlGrid
  }

  /**
   * Performs a two-stage check. A string that does not parse gets one message. A number outside
   * validPortsRange gets a message that includes the number and the range. Anything else passes.
   * For example, "abc" fails the first stage.
   */
  protected fun validatePortString(portString: String): ValidationCheckResult {
    val enteredTargetPortInt = portString.toIntOrNull()

    if (enteredTargetPortInt == null) {
      return ValidationCheckResult(
        SplitBackendBundle.message(decodeString(-1762802552, 1762815003, 117503478085117L.toInt())),
        states = ValidationStates.validationError,
      )
    }

    if (!isPortNumberValid(enteredTargetPortInt)) {
      return ValidationCheckResult(
        PlatformSplitBundle.message(
          decodeString(-1762802551, 1762791926, 117503478085117L.toInt()),
          enteredTargetPortInt,
          PortForwardingConfiguration.validPortsRange.toString(),
        ),
        states = ValidationStates.validationError,
      )
    }

    return ValidationCheckResult(states = ValidationStates.validationPassed)
  }

  /**
   * Blank input passes, so the local port may be left empty. Otherwise the value must pass
   * validatePortString and must not already be forwarded on the frontend side.
   */
  open fun getLocalPortTextBoxValidator(): (String) -> ValidationCheckResult = localPortValidator@{ portString: String ->
    when (portString.isBlank()) {
      true -> ValidationCheckResult(states = ValidationStates.validationPassed)
      false -> {
        val validatePortStringResult = validatePortString(portString)

        if (validatePortStringResult.states != ValidationStates.validationPassed)
          return@localPortValidator validatePortStringResult

        val localPortFromFormattedString = portString.toIntOrNull()
          ?: return@localPortValidator ValidationCheckResult(
            SplitBackendBundle.message(decodeString(1873759211, 1873755541, 41414495877803L.toInt())),
            states = ValidationStates.validationError,
          )

        // This is checked against every port the per-client manager currently knows, including the
        // port this row edits.
        if (isFrontendPortAlreadyForwarded(localPortFromFormattedString))
          return@localPortValidator ValidationCheckResult(
            SplitBackendBundle.message(decodeString(1873759208, -1873760740, 41414495877803L.toInt())),
            states = ValidationStates.validationError,
          )

        ValidationCheckResult(states = ValidationStates.validationPassed)
      }
    }
  }

  /**
   * Unlike the local validator, this has no blank exception: a blank string fails the number check
   * in validatePortString. A valid number must also not already be forwarded on the backend side.
   */
  open fun getRemotePortTextBoxValidator(): (String) -> ValidationCheckResult = remotePortValidator@{ portString: String ->
    val validatePortStringResult = validatePortString(portString)

    if (validatePortStringResult.states != ValidationStates.validationPassed)
      return@remotePortValidator validatePortStringResult

    // toInt cannot throw here, because passing validation means the string parsed.
    val remotePortFromTextBox = portString.toInt()

    if (isBackendPortAlreadyForwarded(remotePortFromTextBox))
      return@remotePortValidator ValidationCheckResult(
        SplitBackendBundle.message(decodeString(2083359222, 2083378342, 23946654283956L.toInt())),
        states = ValidationStates.validationError,
      )

    ValidationCheckResult(states = ValidationStates.validationPassed)
  }

  /**
   * Queries the manager of the current controller session and asks ForwardedPortsFilter for ports
   * matching this number on the backend side. Any match counts as a duplicate.
   */
  private fun isBackendPortAlreadyForwarded(port: Int): Boolean {
    val ports = PerClientPortForwardingManager.getInstance(application.controllerSession).ports
    return ForwardedPortsFilter.filterBackendForwardedPorts(ports, port).isNotEmpty()
  }

  /**
   * Works like the backend check, but filters by the frontend side.
   */
  private fun isFrontendPortAlreadyForwarded(port: Int): Boolean {
    val ports = PerClientPortForwardingManager.getInstance(application.controllerSession).ports
    return ForwardedPortsFilter.filterFrontendForwardedPorts(ports, port).isNotEmpty()
  }

  /**
   * Starts from the error icon and tooltip, so any case that does not override them shows an
   * error. A Success status with no port set is one such case. The chosen tooltip and icon are
   * published at the end.
   */
  private fun updatePortStatus(status: PortForwardingStatus, remotePortValueTextBox: BeTextBox, localPortWithUrlGrid: BeGrid) {
    var icon: Icon = AllIcons.General.BalloonError
    var tooltip: String = errorTooltipMessage

    val forwardedPort = forwardedPortProperty.value
    val localPortValue = localPortValueProperty.value
    val remotePortValue = remotePortValueProperty.value

    when (status) {
      is PortForwardingStatus.Success -> {
        // Once forwarding succeeds, the remote port is fixed, and the local cell becomes a link
        // built from the current port texts.
        remotePortValueTextBox.enabled.set(false)
        if (forwardedPort != null) {
          val localUrlLink = createLocalUrlLink(lifetime, forwardedPort, localPortValue, remotePortValue)
          localPortWithUrlGrid.setElement(localUrlLink)
          // The presentation's own icon and tooltip take precedence over the generic forwarded
          // ones.
          icon = forwardedPort.presentation.icon ?: forwardedIcon
          tooltip = forwardedPort.presentation.tooltip ?: forwardedStateTooltipMessage
        }
      }
      is PortForwardingStatus.Pending -> {
        // The icon and message come from the Pending status itself. The message may depend on the
        // current port.
        icon = status.defaultIcon
        tooltip = status.getMessage(forwardedPort)

        val localPortTextBoxValidator = getLocalPortTextBoxValidator()

        // A fresh editable local-port box is created on every Pending update and bound to the
        // class lifetime, not the row's. Its validation also feeds the shared error flag.
        val remotePortValueTextBox: BeTextBox = textBox(localPortValueProperty, lifetime).withValidationRule(lifetime, localPortTextBoxValidator)
        remotePortValueTextBox.validationResult.advise(lifetime) {
          myHasError.set(it.state != ValidationStates.validationPassed)
        }

        localPortWithUrlGrid.setElement(remotePortValueTextBox)
      }
      is PortForwardingStatus.Error -> {
        // The error reason carried by the status is not shown; both the tooltip and the cell use
        // the generic error message.
        icon = errorIcon
        tooltip = errorTooltipMessage
        localPortWithUrlGrid.setElement(label(errorTooltipMessage))
      }
    }

    tooltipProperty.set(tooltip)
    statusProperty.icon.set(icon)
  }

  /**
   * Shows the read-only tooltip and, when a port exists, the link for it. The remote box, the
   * local cell and the name box are then disabled so none can be edited.
   */
  private fun updateRowAsReadonly(
    remotePortValueTextBox: BeTextBox,
    localPortWithUrlGrid: BeGrid,
    nameTextBox: BeTextBox,
  ) {
    tooltipProperty.set(readOnlyTooltipText)
    val forwardedPort = forwardedPortProperty.value

    if (forwardedPort != null) {
      val localUrlLinkForProto = createLocalUrlLink(
        lifetime, forwardedPort, localPortValueProperty.value, remotePortValueProperty.value
      )

      localPortWithUrlGrid.setElement(localUrlLinkForProto)
    }
    remotePortValueTextBox.enabled.set(false)
    localPortWithUrlGrid.enabled.set(false)
    nameTextBox.enabled.set(false)
  }

  /**
   * The exposed URL replaces the local port text, becoming both the text and the target of the
   * link. Both port cells are disabled.
   */
  private fun updateRowAsExposed(
    portConfiguration: PortConfiguration.UrlExposure,
    remotePortValueTextBox: BeTextBox,
    localPortUrlGrid: BeGrid,
  ) {
    localPortValueProperty.set(portConfiguration.exposedUrl)
    localPortUrlGrid.setElement(link(localPortValueProperty.value, lifetime, portConfiguration.exposedUrl))
    remotePortValueTextBox.enabled.set(false)
    localPortUrlGrid.enabled.set(false)
  }

  /**
   * Shared helpers: tooltip texts, icons, the port range check, and decoding of the encoded bundle
   * keys and log prefixes used above.
   */
  companion object {
    // String constants are kept in encoded form; these tables drive their unpacking and decoding.
    private val stringUnpackMask = intArrayOf(74, 44, 50, 5, 52, 33, 96)
    private val companionStringUnpackMask = intArrayOf(121, 113, 15, 31, 104, 5, 82)

    /**
     * Indexed by the low byte of an encoded string's first character, which gives the offset
     * subtracted from both decoding keys.
     */
    private val stringKeyOffsets = intArrayOf(
      223, 230, 94, 242, 136, 236, 162, 61, 82, 175, 147, 145, 107, 201, 112, 19,
      212, 72, 95, 54, 58, 81, 216, 244, 142, 5, 117, 71, 66, 148, 8, 187,
      174, 240, 160, 251, 88, 50, 241, 146, 31, 27, 53, 37, 144, 63, 137, 176,
      248, 254, 211, 173, 56, 44, 26, 32, 152, 252, 125, 134, 188, 181, 35, 237,
      130, 229, 76, 165, 149, 202, 42, 205, 70, 93, 22, 221, 96, 183, 80, 79,
      24, 73, 126, 98, 43, 89, 222, 232, 214, 234, 34, 39, 250, 151, 231, 199,
      228, 189, 218, 253, 166, 122, 184, 69, 119, 157, 155, 111, 23, 9, 224, 84,
      190, 210, 0, 169, 11, 115, 110, 68, 51, 48, 198, 159, 36, 16, 12, 180,
      86, 168, 91, 60, 217, 192, 87, 109, 92, 102, 118, 194, 3, 172, 38, 164,
      67, 28, 33, 233, 13, 238, 191, 4, 7, 105, 139, 29, 247, 167, 182, 141,
      158, 17, 124, 133, 197, 1, 41, 121, 114, 25, 156, 64, 209, 40, 77, 239,
      75, 219, 150, 113, 140, 57, 220, 14, 179, 161, 129, 132, 21, 226, 20, 59,
      10, 235, 255, 120, 225, 100, 195, 116, 18, 200, 46, 206, 108, 215, 123, 99,
      135, 104, 74, 6, 55, 186, 65, 227, 97, 193, 213, 47, 245, 78, 249, 2,
      103, 30, 203, 45, 131, 85, 127, 83, 143, 170, 154, 128, 243, 52, 49, 90,
      178, 153, 171, 15, 106, 208, 101, 246, 62, 204, 177, 196, 207, 138, 185, 163,
    )

    private val companionStringKeyOffsets = intArrayOf(
      145, 186, 58, 36, 22, 142, 204, 146, 150, 54, 125, 57, 62, 164, 185, 219,
      190, 29, 6, 246, 10, 248, 194, 119, 167, 154, 65, 169, 182, 189, 127, 147,
      222, 72, 109, 94, 73, 221, 46, 128, 86, 159, 80, 52, 71, 240, 64, 115,
      9, 25, 206, 113, 217, 1, 245, 99, 130, 166, 160, 83, 16, 213, 5, 0,
      231, 228, 195, 70, 123, 144, 14, 161, 172, 168, 4, 249, 131, 48, 122, 2,
      42, 208, 121, 135, 91, 55, 102, 31, 76, 226, 197, 233, 15, 111, 82, 35,
      30, 90, 112, 79, 43, 7, 89, 100, 251, 120, 117, 229, 181, 247, 21, 37,
      225, 253, 191, 17, 143, 243, 250, 141, 40, 193, 68, 56, 8, 13, 216, 39,
      108, 155, 114, 116, 12, 203, 176, 61, 149, 105, 158, 238, 77, 177, 88, 38,
      132, 255, 11, 244, 93, 85, 227, 165, 223, 110, 32, 129, 124, 44, 63, 235,
      187, 96, 51, 107, 215, 92, 171, 148, 184, 134, 27, 66, 236, 214, 170, 47,
      173, 74, 151, 69, 241, 211, 137, 59, 136, 78, 180, 140, 98, 53, 200, 199,
      104, 75, 49, 205, 152, 67, 28, 224, 81, 139, 50, 33, 133, 230, 178, 207,
      196, 157, 103, 97, 218, 239, 220, 163, 106, 101, 84, 153, 19, 254, 234, 24,
      174, 138, 41, 87, 198, 45, 201, 126, 179, 20, 26, 175, 242, 3, 23, 95,
      209, 60, 202, 237, 183, 188, 192, 118, 18, 252, 162, 212, 34, 156, 210, 232,
    )

    /**
     * The encoded arrays are filled once in init. The decoded arrays start empty and are filled
     * slot by slot on first use.
     */
    private val encodedStrings = arrayOfNulls<String>(40)
    private val decodedStrings = arrayOfNulls<String>(40)
    private val encodedCompanionStrings = arrayOfNulls<String>(3)
    private val decodedCompanionStrings = arrayOfNulls<String>(3)

    /**
     * This block must run before any decode call. The second call continues from the index
     * returned by the first, so both batches land in one array without overlap.
     */
    init {
      val next = unpackStrings(encodedStrings, 0, "", 8, 107, stringUnpackMask)
      unpackStrings(encodedStrings, next, "", 12, 41, stringUnpackMask)
      unpackStrings(encodedCompanionStrings, 0, "", 59, 5, companionStringUnpackMask)
    }

    private val logger = Logger.getInstance(ForwardedPortUiData.Companion::class.java)

    /**
     * Each access looks up the bundle message again rather than caching the text.
     */
    private val errorTooltipMessage: String
      @Nls get() = SplitBackendBundle.message(decodeCompanionString(-1184554268, -1184559896, 49809920291558L.toInt()))

    private val forwardedStateTooltipMessage: String
      @Nls get() = SplitBackendBundle.message(decodeCompanionString(-1885002621, 1885005714, 100486939866240L.toInt()))

    private val readOnlyTooltipText: String
      @Nls get() = SplitBackendBundle.message(decodeCompanionString(-569026063, 569017584, 13044384696817L.toInt()))

    private val errorIcon: Icon = AllIcons.General.BalloonError
    private val forwardedIcon: Icon = AllIcons.General.InspectionsOK

    /**
     * Port validity is defined only by PortForwardingConfiguration.validPortsRange; every check in
     * the class goes through this function.
     */
    private fun isPortNumberValid(port: Int): Boolean {
      return port in PortForwardingConfiguration.validPortsRange
    }

    // Splits a blob of length-prefixed chunks into encoded strings; returns the next free index in target.
    private fun unpackStrings(target: Array<String?>, start: Int, blob: String, firstChunkLength: Int, key: Int, mask: IntArray): Int {
      // Each chunk's characters are XORed with key XOR mask[i % 7], so the mask repeats every
      // seven characters. After a chunk, the character at position gives the next chunk's length,
      // and the loop's increment then skips that length character.
      var index = start
      var chunkLength = firstChunkLength
      var position = -1
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor mask[i % 7])).toChar()
        }
        target[index++] = String(chars).intern()
        position += chunkLength
        if (position >= blob.length) break
        chunkLength = blob[position].code
      }
      return index
    }

    /**
     * Selects the tables for encodedStrings. Callers pass three numbers, from which decode derives
     * the slot and the keys.
     */
    private fun decodeString(slotCode: Int, keyCode: Int, seed: Int): String =
      decode(encodedStrings, decodedStrings, stringKeyOffsets, 0xfffff161.toInt(), slotCode, keyCode, seed)

    private fun decodeCompanionString(slotCode: Int, keyCode: Int, seed: Int): String =
      decode(encodedCompanionStrings, decodedCompanionStrings, companionStringKeyOffsets, 0xffffd002.toInt(), slotCode, keyCode, seed)

    // Decodes the selected string once and caches the result.
    private fun decode(
      encoded: Array<String?>,
      decoded: Array<String?>,
      keyOffsets: IntArray,
      mask: Int,
      slotCode: Int,
      keyCode: Int,
      seed: Int,
    ): String {
      // The slot index is the low 16 bits of slotCode XOR seed XOR the table-specific mask.
      val slot = (slotCode xor seed xor mask) and 0xffff
      if (decoded[slot] == null) {
        val chars = encoded[slot]!!.toCharArray()
        // The offset is taken from the offset table using the first encoded character, before any
        // character is decoded.
        val offset = keyOffsets[chars[0].code and 0xff]
        val mixed = keyCode xor seed
        // Even and odd positions use separate starting keys: the low and second bytes of keyCode
        // XOR seed, each minus the offset and wrapped into 0..255. For example, a low byte of 10
        // with an offset of 20 gives -10, and adding 256 gives 246.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        // After each character, its key is rotated right by three bits within a byte and XORed
        // with the decoded character. Each character therefore depends on all earlier characters
        // of the same parity, so the string must be decoded from the start.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded result is interned and cached, so later calls for the same slot skip
        // decoding.
        decoded[slot] = String(chars).intern()
      }
      return decoded[slot]!!
    }
  }
}
