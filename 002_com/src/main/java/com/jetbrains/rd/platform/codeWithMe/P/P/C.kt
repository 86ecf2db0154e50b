package com.jetbrains.rd.platform.codeWithMe.P.P

/** The host refused the client's reconnection for good (its session is gone); reconnecting again will not help. */
open class C(message: String?) : RuntimeException(message)
