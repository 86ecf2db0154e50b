// Stand-in for the protocol model of a build event sent to the client.
package com.jetbrains.rd.ide.model

sealed class BuildEventModel {
  abstract val buildId: Long
  abstract val eventId: Long
  abstract val parentEventId: Long?
  abstract val eventTime: Long
  abstract val message: String
}
