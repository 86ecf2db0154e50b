// Stand-in for the protocol model of the host's response to a resource request; the body is read in chunks.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

data class RdCefResponse(
  val status: Int,
  val errorCode: Int,
  val statusText: String,
  val mimeType: String,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String?,
) {
  /** Asks for up to the given number of bytes of the body. */
  val nextDataChunk: RdCall<Int, ByteArray> = RdCall()
}
