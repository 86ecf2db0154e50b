// Stand-in for the generated protocol model's SocketState: the state of a forwarded port's local socket.
package com.jetbrains.codeWithMe.model

enum class SocketState { LISTENING, CLOSED }
