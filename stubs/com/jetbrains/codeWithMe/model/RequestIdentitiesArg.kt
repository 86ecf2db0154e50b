// Stand-in for the protocol model of a request for the client agent's identities.
package com.jetbrains.codeWithMe.model

data class RequestIdentitiesArg(val requester: RequesterProcessInfo?)
