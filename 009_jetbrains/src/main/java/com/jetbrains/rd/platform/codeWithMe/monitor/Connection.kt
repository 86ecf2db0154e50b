package com.jetbrains.rd.platform.codeWithMe.monitor

import com.jetbrains.rd.platform.codeWithMe.support.ConnectionProperty
import java.nio.channels.ByteChannel

/** One transport connection of a session: its name, its state and the bytes it carries. */
interface Connection {
  val name: String
  val connected: ConnectionProperty
  val byteChannel: ByteChannel
}
