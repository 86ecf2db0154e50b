// Stand-in for the protocol model of a browser frame.
package com.jetbrains.rd.ide.model

data class RdCefFrame(val identifier: String, val name: String, val url: String)
