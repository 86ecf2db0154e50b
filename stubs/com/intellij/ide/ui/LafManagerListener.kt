// Stand-in for the host platform's LafManagerListener: told when the look and feel changed, on its message bus topic.
package com.intellij.ide.ui

import com.intellij.util.messages.Topic

fun interface LafManagerListener {
  fun lookAndFeelChanged(source: Any)

  companion object {
    @JvmField
    val TOPIC: Topic<LafManagerListener> = Topic("look and feel changes", LafManagerListener::class.java)
  }
}
