// Stand-in for the host platform's help: remembers the topics asked for (there is no browser here).
package com.intellij.openapi.help

class HelpManager private constructor() {
  val shownTopics: MutableList<String> = mutableListOf()

  fun invokeHelp(id: String?) {
    if (id != null) shownTopics.add(id)
  }

  companion object {
    private val instance = HelpManager()

    @JvmStatic
    fun getInstance(): HelpManager = instance
  }
}
