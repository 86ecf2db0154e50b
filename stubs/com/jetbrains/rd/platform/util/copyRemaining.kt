// Stand-in for the wire-protocol platform's buffer helper: copies a buffer's remaining bytes and consumes them.
package com.jetbrains.rd.platform.util

import java.nio.ByteBuffer

fun copyRemaining(buffer: ByteBuffer): ByteArray {
  val bytes = ByteArray(buffer.remaining())
  buffer.get(bytes)
  return bytes
}
