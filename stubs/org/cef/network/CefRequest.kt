// Stand-in for the embedded browser's request: url, method, headers and body.
package org.cef.network

open class CefRequest(
  val url: String,
  val method: String = "GET",
  private val headers: Map<String, String> = emptyMap(),
  val postData: CefPostData? = null,
) {
  fun getHeaderMap(headerMap: MutableMap<String, String>) {
    headerMap.putAll(headers)
  }
}
