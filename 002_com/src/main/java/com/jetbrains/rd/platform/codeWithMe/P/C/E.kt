package com.jetbrains.rd.platform.codeWithMe.P.C

/** The link service of a running client: says how the last link it was handed was handled. */
class E {
  @Volatile
  private var status = "idle"

  fun setStatus(status: String) {
    this.status = status
  }

  /** The status of the last link. */
  fun L(): String = status
}
