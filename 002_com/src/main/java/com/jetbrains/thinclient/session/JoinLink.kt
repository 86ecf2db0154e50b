package com.jetbrains.thinclient.session

import java.net.URI

/** The session part of a join link: `...?session=<id>`. */
class JoinLink(private val sessionId: String) {
  fun sessionId(): String = sessionId

  companion object {
    fun parse(url: URI): JoinLink? =
      url.rawQuery?.split('&')?.firstOrNull { it.startsWith("session=") }?.substringAfter('=')
        ?.takeIf { it.isNotEmpty() }?.let { JoinLink(it) }
  }
}
