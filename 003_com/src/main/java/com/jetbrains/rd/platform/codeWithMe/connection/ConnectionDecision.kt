package com.jetbrains.rd.platform.codeWithMe.connection

/** What a wire is told about its connection request. */
enum class ConnectionDecision { ACCEPTED, DECLINED, USER_DECLINED, GUEST_LIMIT_REACHED, PASSWORD_REQUIRED }
