// Stand-in for the protocol model of a request to sign data with one of the client agent's keys.
package com.jetbrains.codeWithMe.model

class SignRequestArg(
  val keyBody: ByteArray,
  val dataToSign: ByteArray,
  val flags: UInt,
  val requester: RequesterProcessInfo?,
  val hostKey: ByteArray?,
) {
  /** The requester as the client shows it (unknown fields when the backend could not tell). */
  val requesterProcess: RequesterProcessInfo get() = requester ?: RequesterProcessInfo(null, null)
}
