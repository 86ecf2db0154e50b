// Stand-in for the SSH agent-proxy library's AgentProxy: speaks the SSH agent protocol over a connector
// (identities: request 11, answer 12; sign: request 13, answer 14).
package com.jcraft.jsch.agentproxy

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream

class AgentProxy(private val connector: Connector) {
  class Identity(val blob: ByteArray, val comment: ByteArray)

  fun getIdentities(): Array<Identity> {
    val reply = DataInputStream(connector.query(byteArrayOf(11)).inputStream())
    if (reply.readUnsignedByte() != 12) return emptyArray()
    return Array(reply.readInt()) { Identity(reply.readBlob(), reply.readBlob()) }
  }

  /** The signature of [data] with the key [blob], or null when the agent refuses. */
  fun sign(blob: ByteArray, data: ByteArray, flags: Int = 0): ByteArray? {
    val request = ByteArrayOutputStream()
    DataOutputStream(request).apply {
      writeByte(13)
      writeInt(blob.size); write(blob)
      writeInt(data.size); write(data)
      writeInt(flags)
    }
    val reply = DataInputStream(connector.query(request.toByteArray()).inputStream())
    return if (reply.readUnsignedByte() == 14) reply.readBlob() else null
  }

  private fun DataInputStream.readBlob(): ByteArray = ByteArray(readInt()).also { readFully(it) }
}
