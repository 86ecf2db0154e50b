// Stand-in for the protocol model of a signature the client's agent made.
package com.jetbrains.codeWithMe.model

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()
