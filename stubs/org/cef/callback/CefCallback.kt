// Stand-in for the embedded browser's callback: go on with, or cancel, a request.
package org.cef.callback

interface CefCallback {
  fun Continue()
  fun cancel()
}
