// Stand-in for the host platform's PlaybackCommand: one command line of a test script.
package com.intellij.openapi.ui.playback

interface PlaybackCommand {
  suspend fun execute(context: PlaybackContext)
}
