package com.jetbrains.thinclient.session

/** The id of a connection and the kind of use it is counted under. */
class ConnectionDetails(private val connectionId: String, private val usageKind: String) {
  fun connectionId(): String = connectionId
  fun usageKind(): String = usageKind
}
