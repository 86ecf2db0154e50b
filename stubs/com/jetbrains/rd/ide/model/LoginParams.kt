// Stand-in for the protocol model of a login request.
package com.jetbrains.rd.ide.model

data class LoginParams(val loginMode: JbaLoginModeModel, val authProviderId: String?)
