// Stand-in for the protocol model of any other build event.
package com.jetbrains.rd.ide.model

data class PlainBuildEventModel(
  override val buildId: Long,
  override val eventId: Long,
  override val parentEventId: Long?,
  override val eventTime: Long,
  override val message: String,
) : BuildEventModel()
