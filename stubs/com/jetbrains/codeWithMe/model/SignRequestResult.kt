// Stand-in for the protocol model of a sign request's outcome.
package com.jetbrains.codeWithMe.model

sealed class SignRequestResult
