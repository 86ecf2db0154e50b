// Stand-in for the protocol model of a build message.
package com.jetbrains.rd.ide.model

data class MessageEventModel(
  val kind: MessageEventKind,
  val group: String,
  val navigatable: FilePositionModel?,
  val details: String?,
  override val buildId: Long,
  override val eventId: Long,
  override val parentEventId: Long,
  override val eventTime: Long,
  override val message: String,
) : BuildEventModel()
