// Stand-in for the host platform's PlaybackCommandCoroutineAdapter: a test-script command written as
// a suspending function; its text is the script line.
package com.intellij.openapi.ui.playback.commands

import com.intellij.openapi.ui.playback.PlaybackCommand
import com.intellij.openapi.ui.playback.PlaybackContext

abstract class PlaybackCommandCoroutineAdapter(protected val text: String, protected val line: Int) : PlaybackCommand {
  protected abstract suspend fun doExecute(context: PlaybackContext)

  open fun getName(): String = text.trim().substringBefore(' ').removePrefix("%")

  override suspend fun execute(context: PlaybackContext) = doExecute(context)

  override fun toString(): String = "line $line: ${text.trim()}"
}
