// Stand-in for the generated protocol model's RdPortState: a forwarded port's socket state, address and error.
package com.jetbrains.codeWithMe.model

data class RdPortState(val state: SocketState, val socketAddress: RdSocketAddress?, val error: String?)
