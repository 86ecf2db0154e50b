// Stand-in for the host platform's PlaybackContext: the project a test script runs in, and what it reports.
package com.intellij.openapi.ui.playback

import com.intellij.openapi.project.Project

class PlaybackContext(val project: Project) {
  val messages = mutableListOf<String>()

  fun message(text: String, line: Int) {
    messages.add("line $line: $text")
  }
}
