// Stand-in for the microservices plug-in's UrlPath: the segments of a URL path.
package com.intellij.microservices.url

data class UrlPath(val segments: List<String>) {
  /** The segments joined by '/', without a leading slash. */
  fun getPresentation(): String = segments.joinToString("/")

  override fun toString(): String = getPresentation()

  companion object {
    @JvmStatic
    fun fromExactString(path: String): UrlPath = UrlPath(path.trim('/').split('/').filter { it.isNotEmpty() })
  }
}
