package com.jetbrains.thinclient

import com.intellij.codeWithMe.ClientId

/** This client's id toward hosts: the System property `thinclient.client.id`, else one made at start. */
object ThinClientId {
  private val id = ClientId(System.getProperty("thinclient.client.id") ?: "client-${java.util.UUID.randomUUID()}")

  /** The id the client's own protocol session runs under before a host gives it one. */
  val fakeProtocolId: ClientId = ClientId("client-protocol")

  fun getInstance(): ClientId = id
}
