// Stand-in for the performance-testing plug-in's command base: the argument after the command name,
// and JSON options read into a class.
package com.jetbrains.performancePlugin.commands

import com.google.gson.Gson
import com.intellij.openapi.ui.playback.commands.PlaybackCommandCoroutineAdapter

abstract class PerformanceCommandCoroutineAdapter(text: String, line: Int) : PlaybackCommandCoroutineAdapter(text, line) {
  protected fun extractCommandArgument(prefix: String): String = text.trim().removePrefix(prefix).trim()

  protected fun <T> deserializeOptionsFromJson(json: String, clazz: Class<T>): T =
    Gson().fromJson(json, clazz) ?: throw IllegalArgumentException("no options in '$text'")

  companion object {
    const val CMD_PREFIX: String = "%"
  }
}
