// Stand-in for the embedded browser's query callback: the answer to a page query.
package org.cef.callback

interface CefQueryCallback {
  fun success(response: String)
  fun failure(errorCode: Int, errorMessage: String)
}
