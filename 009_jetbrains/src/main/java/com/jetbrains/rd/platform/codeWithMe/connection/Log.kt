package com.jetbrains.rd.platform.codeWithMe.connection

import com.intellij.openapi.diagnostic.Logger

/** The connection package's logger. */
internal object Log {
  val logger: Logger = Logger.getInstance(TransportCreators::class.java)
}
