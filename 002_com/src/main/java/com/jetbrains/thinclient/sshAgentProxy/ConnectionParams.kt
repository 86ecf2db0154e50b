package com.jetbrains.thinclient.sshAgentProxy

/** How the client reaches an agent: the forwarding type and, for a specified key, its file (else the one found). */
data class ConnectionParams(
  val forwardingType: ForwardingType = ForwardingType.LocalAgent,
  val filePath: String? = null,
  val autodetectedKeyPath: String? = null,
) {
  val resolvedKeyPath: String
    get() = filePath?.takeIf { it.isNotBlank() } ?: autodetectedKeyPath ?: ""
}
