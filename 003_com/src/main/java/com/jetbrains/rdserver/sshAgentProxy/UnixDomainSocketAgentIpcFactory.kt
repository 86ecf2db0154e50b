package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.RequesterProcessInfo
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ClosedChannelException
import java.nio.channels.ServerSocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

/** Agent endpoints as Unix domain socket files; the key is the socket file's path. */
class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  override fun generateKey(): String =
    Path.of(System.getProperty("java.io.tmpdir"), "agent-${UUID.randomUUID().toString().take(8)}.sock").toString()

  override fun create(key: String): SshAgentIpc = UnixSocketIpc(key)

  private class UnixSocketIpc(override val key: String) : SshAgentIpc {
    private var channel: ServerSocketChannel? = null

    override val isOpen: Boolean get() = channel?.isOpen == true

    override fun open() {
      channel = ServerSocketChannel.open(StandardProtocolFamily.UNIX).apply { bind(UnixDomainSocketAddress.of(key)) }
    }

    override fun accept(): SshAgentIpc.Streams {
      val server = channel ?: throw ClosedChannelException()
      val client = server.accept()
      return SshAgentIpc.Streams(Channels.newInputStream(client), Channels.newOutputStream(client)) { client.close() }
    }

    override fun getRequesterProcessInfo(): RequesterProcessInfo? = null

    override fun cleanup() {
      Files.deleteIfExists(Path.of(key))
    }

    override fun close() {
      channel?.close()
    }
  }
}
