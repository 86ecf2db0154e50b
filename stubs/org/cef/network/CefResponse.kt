// Stand-in for the embedded browser's response: status, mime type and headers.
package org.cef.network

open class CefResponse {
  var status: Int = 0
  var mimeType: String? = null
  val headers: MutableMap<String, String> = LinkedHashMap()

  fun setHeaderByName(name: String, value: String, overwrite: Boolean) {
    if (overwrite || name !in headers) headers[name] = value
  }

  var statusText: String? = null
  var error: org.cef.handler.CefLoadHandler.ErrorCode? = null

  var headerMap: Map<String, String>
    get() = headers
    set(value) {
      headers.clear()
      headers.putAll(value)
    }
}
