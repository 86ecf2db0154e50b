package com.jetbrains.thinclient.session

import com.jetbrains.thinclient.session.settings.RetryPolicy
import java.net.URI

/** Where and how the client connects: the link it was given and what the host said about the session. */
data class ConnectionSettings(
  val url: URI,
  @get:JvmName("unattended") val isUnattended: Boolean = false,
) {
  val uri: URI get() = url

  fun url(): URI = url

  fun isUnattended(): Boolean = isUnattended

  /** The session the link joins, when it names one. */
  fun joinLink(): JoinLink? = JoinLink.parse(url)

  fun retryPolicy(): RetryPolicy = RetryPolicy.fromSettings()

  /** The host and port the link points at, for messages. */
  fun description(): String = if (url.port >= 0) "${url.host}:${url.port}" else url.toString()
}
