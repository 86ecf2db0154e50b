package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** Which way a forwarded port goes: DIRECT listens on the client for a backend port, REVERSED listens on the backend for a client port. */
enum class PortDirectionType { DIRECT, REVERSED }
