package com.jetbrains.thinclient.diagnostics

import com.jetbrains.codeWithMe.model.CodeWithMeDiagnosticsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Follows the round-trip times of the connection to the host while the wire is connected; while it is not,
 * both times read -1 (unknown).
 */
class ProtocolPingTracker(lifetime: Lifetime, model: CodeWithMeDiagnosticsModel, connected: IPropertyView<Boolean>) {
  private val direct = MutableStateFlow(-1L)
  private val uiThread = MutableStateFlow(-1L)

  val pingDirect: StateFlow<Long> get() = direct
  val pingUiThread: StateFlow<Long> get() = uiThread

  init {
    model.pingDirect.advise(lifetime) { if (connected.value) direct.value = it }
    model.pingUiThread.advise(lifetime) { if (connected.value) uiThread.value = it }
    connected.advise(lifetime) { isConnected ->
      if (isConnected) {
        direct.value = model.pingDirect.value
        uiThread.value = model.pingUiThread.value
      }
      else {
        direct.value = -1L
        uiThread.value = -1L
      }
    }
  }
}
