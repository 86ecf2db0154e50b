// Stand-in for the embedded browser's frame: one frame of a page.
package org.cef.browser

interface CefFrame {
  val identifier: String
  val name: String
  val url: String
}
