// Stand-in for the host platform's HtmlBuilder: builds HTML from text, chunks and line breaks.
package com.intellij.openapi.util.text

class HtmlBuilder {
  private val html = StringBuilder()

  fun append(text: String): HtmlBuilder = apply { html.append(HtmlChunk.text(text)) }

  fun append(chunk: HtmlChunk): HtmlBuilder = apply { html.append(chunk) }

  fun br(): HtmlBuilder = apply { html.append("<br/>") }

  /** The built HTML inside the element [tag] names (e.g. [HtmlChunk.html]). */
  fun wrapWith(tag: HtmlChunk): HtmlChunk = Wrapped("<$tag>$html</$tag>")

  private class Wrapped(html: String) : HtmlChunk(html)

  override fun toString(): String = html.toString()
}
