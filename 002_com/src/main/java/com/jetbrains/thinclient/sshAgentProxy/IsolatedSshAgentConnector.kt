package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.Connector
import java.io.File
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/**
 * An ssh-agent of the client's own, started on first use on a socket of its own, that holds only the key files
 * added to it (with ssh-add, passphrases asked through [askPass]).
 */
class IsolatedSshAgentConnector private constructor(
  private val askPass: AskPassSupport,
  private val binariesDirectory: () -> File,
) : Connector {
  /** The program ssh-add runs to ask for a key's passphrase (SSH_ASKPASS), if any. */
  class AskPassSupport(val program: String?)

  private val socket: File by lazy {
    val dir = Files.createTempDirectory("isolated-agent").toFile()
    val path = File(dir, "agent.sock")
    ProcessBuilder(binary("ssh-agent"), "-a", path.path).redirectErrorStream(true).start().waitFor(10, TimeUnit.SECONDS)
    path
  }

  private fun binary(name: String): String {
    val dir = binariesDirectory()
    return if (dir.path.isNotEmpty() && File(dir, name).exists()) File(dir, name).path else name
  }

  private fun sshAdd(vararg args: String) {
    val builder = ProcessBuilder(binary("ssh-add"), *args).redirectErrorStream(true)
    builder.environment()["SSH_AUTH_SOCK"] = socket.path
    askPass.program?.let { builder.environment()["SSH_ASKPASS"] = it; builder.environment()["SSH_ASKPASS_REQUIRE"] = "force" }
    val process = builder.start()
    val output = process.inputStream.bufferedReader().readText()
    process.waitFor(30, TimeUnit.SECONDS)
    check(process.exitValue() == 0 || args.contentEquals(arrayOf("-D"))) { "ssh-add failed: $output" }
  }

  fun clearKeys() = sshAdd("-D")

  fun addSshKey(keyFile: File) = sshAdd(keyFile.path)

  override fun getName(): String = "isolated-agent"

  override fun isAvailable(): Boolean = socket.exists()

  override fun query(request: ByteArray): ByteArray =
    SocketChannel.open(UnixDomainSocketAddress.of(socket.toPath())).use { channel ->
      val out = ByteBuffer.allocate(4 + request.size).putInt(request.size).put(request).flip()
      while (out.hasRemaining()) channel.write(out)
      val length = ByteBuffer.allocate(4).also { readFully(channel, it) }.flip().getInt()
      ByteBuffer.allocate(length).also { readFully(channel, it) }.array()
    }

  private fun readFully(channel: SocketChannel, buffer: ByteBuffer) {
    while (buffer.hasRemaining()) check(channel.read(buffer) >= 0) { "the agent closed the connection" }
  }

  companion object {
    /** The IDE's askpass helper (system property ssh.askpass), or none. */
    @JvmStatic
    fun createIdeaAskPassSupport(): AskPassSupport = AskPassSupport(System.getProperty("ssh.askpass"))

    @JvmStatic
    fun createConnector(askPass: AskPassSupport, binariesDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPass, binariesDirectory)
  }
}
