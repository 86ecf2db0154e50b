package com.jetbrains.thinclient.session.client

import com.jetbrains.rd.platform.codeWithMe.P.C.E

/** Holders of the client's connection-wide services. */
object ConnectionStates {
  /** Holds the link service of this client. */
  class LinkServiceHolder private constructor() {
    private val service = E()

    fun getService(): E = service

    companion object {
      private val instance = LinkServiceHolder()

      @JvmStatic
      fun getInstance(): LinkServiceHolder = instance
    }
  }
}
