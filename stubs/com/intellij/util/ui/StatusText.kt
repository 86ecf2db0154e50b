// Stand-in for the host platform's StatusText: the text an empty component shows.
package com.intellij.util.ui

class StatusText {
  var text: String = ""
}
