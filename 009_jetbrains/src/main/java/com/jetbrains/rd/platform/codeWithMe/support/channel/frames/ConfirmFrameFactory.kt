package com.jetbrains.rd.platform.codeWithMe.support.channel.frames

/** Makes the frame that confirms a connection's handshake to the other side. */
object ConfirmFrameFactory {
  fun create(handshakeData: ByteArray): ConfirmableFrame = ConfirmableFrame(handshakeData, isConfirmed = true)
}
