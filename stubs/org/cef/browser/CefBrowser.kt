// Stand-in for the embedded browser's browser handle: a browser window with an id.
package org.cef.browser

interface CefBrowser {
  val identifier: Int
}
