// Stand-in for the protocol model of a header.
package com.jetbrains.rd.ide.model

data class RdCefHeader(val name: String, val value: String)
