// Stand-in for the host platform's HtmlChunk: a piece of HTML; text is escaped.
package com.intellij.openapi.util.text

open class HtmlChunk protected constructor(private val html: String) {
  override fun toString(): String = html

  companion object {
    @JvmStatic
    fun text(text: String): HtmlChunk =
      HtmlChunk(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))

    @JvmStatic
    fun html(): HtmlChunk = HtmlChunk("html")
  }
}
