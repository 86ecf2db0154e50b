// Stand-in for the protocol model of a successful page query answer.
package com.jetbrains.rd.ide.model

data class RdCefQuerySuccess(val response: String) : RdCefQueryResponse()
