// Stand-in for the protocol model of one identity of the client's agent: its public key blob and comment.
package com.jetbrains.codeWithMe.model

class SshAgentIdentity(val publicKey: ByteArray, val comment: ByteArray) {
  operator fun component1(): ByteArray = publicKey
  operator fun component2(): ByteArray = comment
}
