// Stand-in for the embedded browser's load handler: its error codes.
package org.cef.handler

interface CefLoadHandler {
  enum class ErrorCode(val code: Int) {
    ERR_NONE(0),
    ERR_FAILED(-2),
    ERR_ABORTED(-3);

    companion object {
      @JvmStatic
      fun findByCode(code: Int): ErrorCode? = entries.firstOrNull { it.code == code }
    }
  }
}
