// Stand-in for the host platform's EditorColorsManager: the global editor scheme, and the topic its changes go to.
package com.intellij.openapi.editor.colors

import com.intellij.util.messages.Topic

class EditorColorsManager {
  val globalScheme: EditorColorsScheme = object : EditorColorsScheme {
    override val name = "Default"
  }

  companion object {
    @JvmField
    val TOPIC: Topic<EditorColorsListener> = Topic("global editor scheme changes", EditorColorsListener::class.java)

    private val instance = EditorColorsManager()

    @JvmStatic
    fun getInstance(): EditorColorsManager = instance
  }
}
