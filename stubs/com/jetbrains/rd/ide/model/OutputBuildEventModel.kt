// Stand-in for the protocol model of build output text.
package com.jetbrains.rd.ide.model

data class OutputBuildEventModel(
  val isStdOut: Boolean,
  override val buildId: Long,
  override val eventId: Long,
  override val parentEventId: Long?,
  override val eventTime: Long,
  override val message: String,
) : BuildEventModel()
