// Stand-in for the performance-testing plug-in's command factory: script text and line to a command.
package com.jetbrains.performancePlugin

import com.intellij.openapi.ui.playback.PlaybackCommand

fun interface CreateCommand {
  fun invoke(text: String, line: Int): PlaybackCommand
}
