package com.jetbrains.thinclient.session

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.session.AwaitingState
import com.jetbrains.rd.platform.codeWithMe.session.protocol.impl.SessionProtocol
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** The client's session with a host; after a drop it waits until a new protocol is attached. */
class RemoteSession(val name: String, private val clientName: String, private val clientId: ClientId) {
  private val state = Property<Any>("Connected")
  var protocol: SessionProtocol? = null
    private set

  fun clientName(): String = clientName
  fun clientId(): ClientId = clientId
  fun state(): IPropertyView<Any> = state

  /** The connection dropped: the session waits for a new protocol. */
  fun detach() {
    protocol = null
    state.value = AwaitingState
  }

  fun attach(newProtocol: SessionProtocol) {
    protocol = newProtocol
    state.value = "Attached"
  }

  fun finishReconnection() {
    state.value = "Connected"
  }
}
