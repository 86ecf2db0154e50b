// Stand-in for the host platform's ByteBuffer helper: the remaining bytes as an array.
package com.intellij.util.io

import java.nio.ByteBuffer

fun ByteBuffer.toByteArray(): ByteArray {
  val bytes = ByteArray(remaining())
  duplicate().get(bytes)
  return bytes
}
