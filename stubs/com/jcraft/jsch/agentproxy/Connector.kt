// Stand-in for the SSH agent-proxy library's connector: a channel to an SSH agent that answers one request
// (an agent-protocol message without its length prefix) with one reply.
package com.jcraft.jsch.agentproxy

interface Connector {
  fun getName(): String
  fun isAvailable(): Boolean
  fun query(request: ByteArray): ByteArray
}
