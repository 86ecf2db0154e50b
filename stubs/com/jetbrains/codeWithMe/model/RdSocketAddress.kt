// Stand-in for the generated protocol model's RdSocketAddress: a host and a port.
package com.jetbrains.codeWithMe.model

data class RdSocketAddress(val host: String, val port: Int)
