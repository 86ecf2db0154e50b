// Stand-in for the host platform's build message result: its details.
package com.intellij.build.events

interface MessageEventResult : EventResult {
  val details: String?
}
