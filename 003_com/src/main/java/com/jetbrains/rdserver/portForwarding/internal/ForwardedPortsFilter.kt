/*
 * Selects subsets of a ForwardedPort list by forwarding direction and by port number, as Kotlin
 * extension functions grouped in one object. A port counts as direct when its configuration is
 * global or per-client direct, and as reversed when it is per-client reversed; every filter reuses
 * these two tests. The public functions either dispatch on PortDirectionType or join two private
 * filters, matching a number against targetPortNumber or counterpartPortNumber depending on
 * direction. Each call returns a new list in the receiver's order and leaves the receiver
 * unchanged.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

internal object ForwardedPortsFilter {
  private val logger: Logger = Logger.getInstance(ForwardedPortsFilter::class.java)

  /**
   * With no else branch, this when must name every PortDirectionType case.
   */
  fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> {
    return when (direction) {
      PortDirectionType.DIRECT -> filterDirectForwardedPorts()
      PortDirectionType.REVERSED -> filterReverseForwardedPorts()
    }
  }

  /**
   * Global ports are grouped with per-client direct ones; an empty receiver or no match gives an
   * empty list.
   */
  fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> {
    return filter { it.configuration.isGlobalForwardedPort() || it.configuration.isPerClientDirectForwardedPort() }
  }

  fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> {
    return filter { it.configuration.isPerClientReversedForwardedPort() }
  }

  /**
   * For example, REVERSED with 3000 keeps only per-client reversed ports whose targetPortNumber is
   * 3000.
   */
  fun List<ForwardedPort>.filterForwardedPortsByTargetPortNumber(portDirectionType: PortDirectionType, targetPortNumber: Int): List<ForwardedPort> {
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByTargetPortNumber(targetPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByTargetPortNumber(targetPortNumber)
    }
  }

  fun List<ForwardedPort>.filterForwardedPortsByCounterpartPortNumber(portDirectionType: PortDirectionType, counterpartPortNumber: Int): List<ForwardedPort> {
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
    }
  }

  /**
   * Direct ports are matched on target and reversed ports on counterpart, and the two lists are
   * concatenated with the direct matches first. For 8080, a direct port targeting 8080 and a
   * reversed port with counterpart 8080 are both returned, the direct one first.
   */
  fun List<ForwardedPort>.filterBackendForwardedPorts(portNumber: Int): List<ForwardedPort> =
    filterDirectPortsByTargetPortNumber(portNumber) + filterReversePortsByCounterpartPortNumber(portNumber)

  /**
   * This mirrors filterBackendForwardedPorts: direct ports match on counterpartPortNumber and
   * reversed ports match on targetPortNumber, with the direct results first.
   */
  fun List<ForwardedPort>.filterFrontendForwardedPorts(portNumber: Int): List<ForwardedPort> =
    filterDirectPortsByCounterpartPortNumber(portNumber) + filterReversePortsByTargetPortNumber(portNumber)

  private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    return filter { (it.configuration.isGlobalForwardedPort() || it.configuration.isPerClientDirectForwardedPort()) && it.targetPortNumber == targetPortNumber }
  }

  private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    return filter { (it.configuration.isGlobalForwardedPort() || it.configuration.isPerClientDirectForwardedPort()) && it.counterpartPortNumber == counterpartPortNumber }
  }

  private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    return filter { it.configuration.isPerClientReversedForwardedPort() && it.targetPortNumber == targetPortNumber }
  }

  private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    return filter { it.configuration.isPerClientReversedForwardedPort() && it.counterpartPortNumber == counterpartPortNumber }
  }
}
