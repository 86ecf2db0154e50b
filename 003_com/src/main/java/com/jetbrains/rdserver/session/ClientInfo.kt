package com.jetbrains.rdserver.session

/** What a client said about itself when it connected: its id, its readable name and the password it gave, if any. */
class ClientInfo(private val id: String, private val name: String, val password: String? = null) {
  fun id(): String = id
  fun name(): String = name

  override fun toString(): String = "$name ($id)"
}
