package com.jetbrains.rd.platform.codeWithMe.P

/** The identifier of the certificate extension that carries the licence server's address (reached reflectively). */
class y {
  object L {
    private val INSTANCE = y()

    @JvmStatic
    fun L(): y = INSTANCE
  }
}
