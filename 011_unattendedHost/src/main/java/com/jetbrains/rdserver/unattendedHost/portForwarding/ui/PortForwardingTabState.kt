/*
 * Holds the reactive state of a port forwarding tab: three per-kind port lists (reverse, direct
 * and exposed), a combined list, the selection and several flags. New or removed ports are routed
 * to their per-kind list by their runtime type. Every change to any per-kind list makes the
 * combined list rebuild itself. The combined list's order lets an index from it be mapped back to
 * the right per-kind list.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

internal data class PortForwardingTabState(
  var isSaving: Boolean = false,

  val hasPorts: Property<Boolean> = Property(false),

  val selectedPort: Property<ForwardedPortUiData?> = Property(null),

  val reverseForwardPorts: ViewableList<ForwardedPortUiData?> = ViewableList(),
  val directForwardPorts: ViewableList<ForwardedPortUiData?> = ViewableList(),
  val exposedPorts: ViewableList<ForwardedPortUiData?> = ViewableList(),
  val allForwardedPorts: ViewableList<ForwardedPortUiData?> = ViewableList(),

  val isRemote: Property<Boolean> = Property(false),

  val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),
  var hasNoInputErrors: Property<Boolean> = Property(true)
) {
  /**
   * This order matches the one used when rebuilding allForwardedPorts, so an index into the
   * combined list can be resolved by walking these lists.
   */
  val allListsForForwardedPorts = listOf(
    reverseForwardPorts,
    directForwardPorts,
    exposedPorts
  )

  init {
    // Keep the combined list in sync with the per-kind lists.
    allListsForForwardedPorts.forEach {
      // Lifetime.Eternal means these subscriptions are never terminated for this instance.
      it.advise(Lifetime.Eternal) { updateAllForwardedPortsList() }
    }
  }

  /**
   * Walks the lists and accumulates their sizes until the index falls inside one. For example,
   * with sizes 2, 1 and 3, index 4 passes reverse (shift 2) and direct (shift 3), then removes
   * exposed[1]. An index at or past the total size returns null.
   */
  fun removeForwardedPortAt(index: Int): ForwardedPortUiData? {
    var currentIndexShift = 0
    for (ports in allListsForForwardedPorts) {
      val portsSize = ports.size
      if (index < currentIndexShift + portsSize) {
        return ports.removeAt(index - currentIndexShift)
      }
      currentIndexShift += portsSize
    }
    return null
  }

  fun addForwardedPort(portData: ForwardedPortUiData) {
    findTargetForwardedPortsList(portData).add(portData)
  }

  fun addForwardedPorts(portsData: List<ForwardedPortUiData>) {
    for (portData in portsData) {
      addForwardedPort(portData)
    }
  }

  fun removeForwardedPort(portData: ForwardedPortUiData) {
    findTargetForwardedPortsList(portData).remove(portData)
  }

  /**
   * Any other subtype throws IllegalStateException via error.
   */
  private fun findTargetForwardedPortsList(portUiData: ForwardedPortUiData): ViewableList<ForwardedPortUiData?> {
    return when (portUiData) {
      is ForwardedReversePortUiData -> reverseForwardPorts
      is ForwardedExposedPortUiData -> exposedPorts
      is ForwardedDirectPortUiData -> directForwardPorts
      else -> error("Unsupported port data type: ${portUiData::class.java.simpleName}")
    }
  }

  /**
   * Rebuilds from scratch, so even a single change elsewhere clears and refills this list.
   */
  private fun updateAllForwardedPortsList() {
    allForwardedPorts.clear()
    allForwardedPorts.addAll(reverseForwardPorts)
    allForwardedPorts.addAll(directForwardPorts)
    allForwardedPorts.addAll(exposedPorts)
  }
}
