// Stand-in for the protocol model of build progress.
package com.jetbrains.rd.ide.model

data class ProgressBuildEventModel(
  val total: Long,
  val progress: Long,
  val unit: String,
  override val buildId: Long,
  override val eventId: Long,
  override val parentEventId: Long?,
  override val eventTime: Long,
  override val message: String,
) : BuildEventModel()
