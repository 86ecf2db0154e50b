// Stand-in for the protocol model of a request for the client agent's identities.
package com.jetbrains.codeWithMe.model

data class RequestIdentitiesArg(val requester: RequesterProcessInfo?) {
  /** The requester as the client shows it (unknown fields when the backend could not tell). */
  val requesterProcess: RequesterProcessInfo get() = requester ?: RequesterProcessInfo(null, null)
}
