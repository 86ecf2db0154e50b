// Stand-in for the protocol model of a build step's start.
package com.jetbrains.rd.ide.model

data class StartEventModel(
  override val buildId: Long,
  override val eventId: Long,
  override val parentEventId: Long?,
  override val eventTime: Long,
  override val message: String,
) : BuildEventModel()
