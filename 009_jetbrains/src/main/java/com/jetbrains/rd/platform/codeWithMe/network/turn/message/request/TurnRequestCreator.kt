package com.jetbrains.rd.platform.codeWithMe.network.turn.message.request

import com.intellij.openapi.diagnostic.Logger
import org.ice4j.message.Message

/** Builds STUN and TURN requests, naming each one in the log. */
object TurnRequestCreator {
  private val logger = Logger.getInstance(TurnRequestCreator::class.java)

  fun create(name: String, build: () -> Message): Message {
    val message = build()
    if (logger.isDebugEnabled) logger.debug("created $name request")
    return message
  }
}
