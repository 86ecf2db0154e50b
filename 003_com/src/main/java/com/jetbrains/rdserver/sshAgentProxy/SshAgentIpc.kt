package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.RequesterProcessInfo
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream

/** The local endpoint SSH clients reach the agent at (a socket file or a named pipe), named by [key]. */
interface SshAgentIpc : Closeable {
  val key: String
  val isOpen: Boolean

  fun open()

  /** Waits for the next SSH client; throws ClosedChannelException once the endpoint is closed. */
  fun accept(): Streams

  /** The process on the other end of the connection accepted last, when known. */
  fun getRequesterProcessInfo(): RequesterProcessInfo?

  /** Removes what [open] left behind. */
  fun cleanup()

  class Streams(val inputStream: InputStream, val outputStream: OutputStream, private val onClose: () -> Unit) : Closeable {
    override fun close() = onClose()
  }
}

/** Makes the agent endpoints of this operating system. */
interface SshAgentIpcFactory {
  fun exists(key: String): Boolean
  fun generateKey(): String
  fun create(key: String): SshAgentIpc
}
