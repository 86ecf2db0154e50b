package com.jetbrains.rd.platform.codeWithMe.P

/** The licence a host states for the client's session: whether there is one, and its name. */
class E(private val name: String?) {
  /** Whether the host states a licence for the session. */
  fun P(): Boolean = !name.isNullOrEmpty()

  /** The licence's name ("" when there is none). */
  fun L(): String = name ?: ""
}
