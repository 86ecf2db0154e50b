// Stand-in for the protocol model of a build's start.
package com.jetbrains.rd.ide.model

data class StartBuildEventModel(
  val buildDescriptor: BuildDescriptorModel,
  val console: TextControlId?,
  override val buildId: Long,
  override val eventId: Long,
  override val parentEventId: Long?,
  override val eventTime: Long,
  override val message: String,
) : BuildEventModel()
