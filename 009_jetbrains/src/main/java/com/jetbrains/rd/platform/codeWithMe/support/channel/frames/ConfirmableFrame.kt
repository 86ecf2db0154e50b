package com.jetbrains.rd.platform.codeWithMe.support.channel.frames

/** The frame that answers a connection's handshake; [isConfirmed] says whether the other side accepted it. */
class ConfirmableFrame(val handshakeData: ByteArray, val isConfirmed: Boolean) {
  override fun toString(): String = "ConfirmableFrame(${handshakeData.size} bytes, confirmed=$isConfirmed)"
}
