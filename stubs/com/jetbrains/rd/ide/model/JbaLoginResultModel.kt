// Stand-in for the protocol model of a login's outcome: the user when it succeeded, else the error.
package com.jetbrains.rd.ide.model

data class JbaLoginResultModel(val user: JbaUserModel?, val error: String?)
