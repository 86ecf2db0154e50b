package com.jetbrains.rdserver.sshAgentProxy

/** Agent endpoints as Windows named pipes; named pipes cannot be served from here, so creating one fails. */
class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = false

  override fun generateKey(): String = "\\\\.\\pipe\\agent-${java.util.UUID.randomUUID().toString().take(8)}"

  override fun create(key: String): SshAgentIpc = throw UnsupportedOperationException("named pipes are not supported: $key")
}
