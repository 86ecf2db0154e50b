// Stand-in for the host platform's tabs of a tool window.
package com.intellij.ui.content

class ContentManager {
  val factory: ContentFactory = ContentFactory()
  val contents: MutableList<Content> = mutableListOf()

  fun addContent(content: Content) {
    contents.add(content)
  }
}
