// Stand-in for the protocol model of a sign request the client's agent refused.
package com.jetbrains.codeWithMe.model

class FailureSignRequestResult(val reason: String? = null) : SignRequestResult()
